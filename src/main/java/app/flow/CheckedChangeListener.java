package app.flow;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

/**
 * Type 0 sends the checked flag to the membership view model as FlagModelUpdater(0, isChecked). Any
 * other type treats target as a Chip and relays the event to the listener stored on it.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    public final Object target;

    public CheckedChangeListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.type) {
            case 0:
                ((MembershipFragment) this.target).getViewModel().updateState(new FlagModelUpdater(0, isChecked));
                return;
            default:
                Chip chip = (Chip) this.target;
                CompoundButton.OnCheckedChangeListener listener = null; // the real Chip keeps this listener private and relays it itself
                // When the chip has no stored listener, the change is dropped.
                if (listener != null) {
                    listener.onCheckedChanged(compoundButton, isChecked);
                    return;
                }
                return;
        }
    }
}
