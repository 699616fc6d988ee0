/*
 * A dialog body with a title, a message and two or three buttons, inflated to fill its parent. The
 * mode is read only during setup: 3 shows and wires a neutral button, and any other value hides
 * it. Button clicks go to whichever DialogActionListener is set at the time of the click. The
 * panel width is fixed to dialog_width only when dialog_fixed_width is true.
 */
package app.overlay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ralrefen.openlauncher.R;

import app.databinding.DialogBinding;

public class DialogView extends FrameLayout {
    private int mode;
    private DialogActionListener listener;

    private DialogBinding binding;

    public DialogView(Context context, int mode) {
        super(context);
        this.mode = mode;
        setupView();
    }

    private void setupView() {
        binding = DialogBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        addView(binding.getRoot(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Use a fixed dialog width when the boolean resource is set
        if (getResources().getBoolean(R.bool.dialog_fixed_width)) {
            ((RelativeLayout.LayoutParams) binding.panel.getLayoutParams()).width = getResources().getDimensionPixelSize(R.dimen.dialog_width);
        }

        // The listener is read when the click happens, not when the handler is wired.
        // setDialogActionListener can therefore be called after construction, and clicks before
        // then do nothing.
        binding.negativeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNegativeClick();
                }
            }
        });

        binding.positiveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPositiveClick();
                }
            }
        });

        // The mode is checked only here, so changing it later would not show or hide the neutral
        // button.
        if (mode == 3) {
            binding.neutralButton.setVisibility(View.VISIBLE);
            binding.neutralButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onNeutralClick();
                    }
                }
            });
        } else {
            binding.neutralButton.setVisibility(View.GONE);
        }
    }

    public void setTitleAndMessage(String title, String message) {
        binding.title.setText(title);
        binding.message.setText(message);
    }

    public void setDialogActionListener(DialogActionListener listener) {
        this.listener = listener;
    }
}
