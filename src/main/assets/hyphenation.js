/* Hyphenates the text of every element with the class "hyphenate" through the browser's own
   hyphenation for the page's language (CSS hyphens: auto). */
var Hyphenator = {
    run: function () {
        var apply = function () {
            var elements = document.querySelectorAll('.hyphenate');
            for (var i = 0; i < elements.length; i++) {
                elements[i].style.webkitHyphens = 'auto';
                elements[i].style.hyphens = 'auto';
            }
        };
        if (document.readyState === 'loading') {
            document.addEventListener('DOMContentLoaded', apply);
        } else {
            apply();
        }
    }
};
