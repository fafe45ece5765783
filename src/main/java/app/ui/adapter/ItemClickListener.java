package app.ui.adapter;

import android.view.View;

/**
 * Fed by ItemAdapter.onItemClick; there id comes from getItemId, which returns the position.
 */
public interface ItemClickListener {

	/**
	 * when an item was selected - position and id might be equal
	 */
	void onItemSelected(View view, int position, long id);
	
}
