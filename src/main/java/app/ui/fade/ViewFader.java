package app.ui.fade;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * easy fade in with ViewFader class - call fadeIn and when animation is finished the view will be set visible
 * easy fade out with ViewFader class - call ViewFader.fadeOut and when animation is finished the view will be set invisible
 */
public class ViewFader implements Animation.AnimationListener {

	/**
	 * None means no fade is running; onAnimationEnd always resets the state to None after
	 * reporting.
	 */
	public enum FadeState { Out, In, None, };

	public FadeListener listener = null;
	public View view  			= null;
	public Animation animation	= null;
	public FadeState state		= FadeState.None;
	/**
	 * Passed to Animation.setDuration, so it is in milliseconds; 0 makes the fade end almost at
	 * once.
	 */
	public long duration 		= 0;

	public ViewFader(View view, long duration) {

		// call super constructor
		super();

		// initialize with empty
		this.listener = null;
		this.view = null;
		this.animation = null;
		this.state = FadeState.None;
		this.duration = 0;

		// apply view
		this.view = view;

		// apply duration
		this.duration = duration;

		// apply
		this.state = FadeState.None;

	}

	/**
	 * fade-in
	 */
	public void fadeIn() {

		// validate
		if (this.view == null)
			return;

		// apply
		this.state = FadeState.In;

		// start
		this.animate(0.0f, 1.0f);

	}

	/**
	 * fade-out
	 */
	public void fadeOut() {

		// validate
		if (this.view == null)
			return;

		// apply
		this.state = FadeState.Out;

		// start
		this.animate(1.0f, 0.0f);
	}

	@Override
	public void finalize() throws Throwable {

		// free memory
		this.animation = null;
		this.view = null;
		this.state = FadeState.None;

		// finalize by super
		super.finalize();

	}

	/**
	 * propagate animation by given from/to alpha
	 */
	public final void animate(float from, float to) {

		// create animation
		this.animation = new AlphaAnimation(from, to);
		// This fader is the listener, so onAnimationEnd sets the final visibility and calls the
		// FadeListener.
		this.animation.setAnimationListener(this);
		this.animation.setDuration(this.duration);
		this.animation.setRepeatCount(0);

		// start animation
		this.view.clearAnimation();
		this.view.startAnimation(animation);

	}

	@Override
	public void onAnimationStart(Animation anim) {}
	@Override
	public void onAnimationRepeat(Animation anim) {}

	/**
	 * AlphaAnimation has no fill-after set, so alpha returns to full at the end. The visibility
	 * set here is what keeps a faded-out view hidden. Any state but In gives INVISIBLE.
	 */
	@Override
	public void onAnimationEnd(Animation anim) {

		// validate - the end of an animation that a newer fade replaced is ignored
		if (this.view == null || anim != this.animation)
			return;

		// set to final visibility
		this.view.setVisibility( (this.state == FadeState.In) ? View.VISIBLE : View.INVISIBLE);

		// callback
		if (this.listener != null)
			this.listener.onFadeComplete(this.state, this.view);

		// apply
		this.state = FadeState.None;
		this.animation = null;

	}

}
