// Date picker (with the time when setSelectTime(true)); 确定 gives "yyyy-MM-dd" or "yyyy-MM-dd HH:mm".
package com.brilalio.payx.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.brilalio.payx.R;

import java.util.Locale;

public class DatePickerDialog extends DialogFragment {
    /**
     * onCreateDialog reads this once to choose the title and the time picker's visibility, so it
     * must be set before the dialog is shown.
     */
    private boolean selectTime;
    private DatePickerDialogAction action;

    public interface DatePickerDialogAction {
        void setVal(String val);
    }

    public DatePickerDialog() {
    }

    public void setSelectTime(boolean selectTime) {
        this.selectTime = selectTime;
    }

    public void setDatePickerDialogAction(DatePickerDialogAction action) {
        this.action = action;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_date_picker, null);
        final DatePicker datePicker = view.findViewById(R.id.date_picker);
        final TimePicker timePicker = view.findViewById(R.id.time_picker);
        // A 24-hour picker matches the two-digit hour written on confirm.
        timePicker.setIs24HourView(true);
        timePicker.setVisibility(selectTime ? View.VISIBLE : View.GONE);
        return new AlertDialog.Builder(getActivity()).setTitle(selectTime ? "请选择时间" : "请选择日期").setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // DatePicker months are 0-based, hence the +1: month index 2 is written as
                        // 03, with the year padded to four digits.
                        String val = String.format(Locale.CHINA, "%04d-%02d-%02d", datePicker.getYear(),
                                datePicker.getMonth() + 1, datePicker.getDayOfMonth());
                        if (selectTime) {
                            // Appends a space and HH:mm, so hour 9 and minute 5 become " 09:05".
                            val += String.format(Locale.CHINA, " %02d:%02d", timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                        }
                        // Only the positive button reports, so closing the dialog any other way,
                        // or having no action set, delivers no value.
                        if (action != null) action.setVal(val);
                    }
                }).create();
    }
}
