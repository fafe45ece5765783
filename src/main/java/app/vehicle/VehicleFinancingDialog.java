/*
 * Shows a small untitled dialog with a transparent background offering financing, insurance or
 * cancel, and reports the pick through the ChoiceListener passed to its constructor: 0 for
 * financing, 1 for insurance. Cancel only dismisses.
 */
package app.vehicle;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import android.support.v4.app.DialogFragment;

import de.renmeno.android.gfpi.R;

public class VehicleFinancingDialog extends DialogFragment {

    public ChoiceListener listener = null;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Retaining the instance keeps this fragment object, and so its listener field, across
        // configuration changes such as rotation.
        setRetainInstance(true);
    }

    public VehicleFinancingDialog(ChoiceListener listener) {
        super();
        this.listener = listener;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog__gfpi_search_selector, container, false);

        TextView messageTextView = (TextView) v
                .findViewById(R.id.dialog__vehicle_financing_insurance__message);
        messageTextView.setText("Bitte wählen Sie");

        final Button finance = (Button) v.findViewById(R.id.dialog__vehicle_financing_insurance__financing);
        final Button insurance = (Button) v
                .findViewById(R.id.dialog__vehicle_financing_insurance__insurance);

        final Button cancel = (Button) v.findViewById(R.id.dialog__vehicle_financing_insurance__cancel);
        // Each button is wired only if the layout contains it; a missing one is left without a
        // handler.
        if (cancel != null)
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // cancel

                    dismiss();

                }
            });

        // Financing dismisses first and then notifies the listener; insurance below does the
        // reverse.
        if (finance != null)
            finance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // start financing
                    dismiss();
                    // With no listener the choice is dropped, but the dialog is still dismissed.
                    if (listener != null) {
                        listener.onChoice(0);
                    }
                }
            });

        if (insurance != null)
            insurance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // start insurance
                    if (listener != null) {
                        listener.onChoice(1);
                    }

                    dismiss();
                }
            });

        // Lets the back key cancel the dialog as well.
        getDialog().setCancelable(true);
        // requestFeature must be called before the window gets its content, so it stays in
        // onCreateView rather than a later callback.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A fully transparent color drawable lets the layout's own background define the visible
        // shape.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

        return v;
    }
}
