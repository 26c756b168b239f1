// Choice between 需要 (1) and 不需要 (0) carrying, with the current value preselected.
package com.brilalio.payx.dialog;

import java.util.Arrays;

public class CarrySelectorDialog extends ListDialog {
    /**
     * -1 means no value yet, which makes checkedItem return -1 and show a plain list.
     */
    private int carry = -1;
    private CarrySelectorAction action;

    public interface CarrySelectorAction {
        void selectCarryVal(int val);
    }

    public CarrySelectorDialog() {
    }

    public void setCarry(int carry) {
        this.carry = carry;
    }

    public void setCarrySelectorAction(CarrySelectorAction action) {
        this.action = action;
    }

    @Override
    protected String title() {
        return "是否需要搬运";
    }

    @Override
    protected int checkedItem() {
        // Maps the stored value to a list position: 1 to position 0 (需要), 0 to position 1, and
        // anything else to -1.
        return carry == 1 ? 0 : carry == 0 ? 1 : -1;
    }

    @Override
    protected void load() {
        setItems(Arrays.asList("需要", "不需要"));
    }

    @Override
    protected void onPick(int position) {
        // Reverses that mapping, so position 0 reports 1 and position 1 reports 0.
        if (action != null) action.selectCarryVal(position == 0 ? 1 : 0);
    }
}
