/*
 * Switch whose checked state can be changed without firing its checked-change listener, so code
 * can show a stored value or undo a toggle without running the row's handler again.
 */
package ch.ti.csi.vostrapolizia.previous.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class DosSwitch extends Switch {

    private OnCheckedChangeListener myListener = null;

    public DosSwitch(Context context) {
        super(context);
    }

    public DosSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DosSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // The last non-null listener is kept, so a silent change restores the row's current one.
        if(listener != null) {
            myListener = listener;
        }
        super.setOnCheckedChangeListener(listener);
    }

    /**
     * Detaches the listener, sets the state, then reattaches the kept one; the null passed while
     * detaching goes through the override, which ignores it, so the kept listener survives.
     */
    public void silentlySetChecked(boolean checked) {
        toggleListener(false);
        setChecked(checked);
        toggleListener(true);
    }

    private void toggleListener(boolean enabled) {
        if (enabled)
            setOnCheckedChangeListener(myListener);
        else
            setOnCheckedChangeListener(null);
    }
}
