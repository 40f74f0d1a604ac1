/*
 * Two-button dialog for choosing male or female. The static show method creates the dialog, stores
 * the listener and the initial sex, and then shows it. onCreate inflates the layout, checks the
 * button matching the stored sex and sizes the window. A click on either button reports a numeric
 * code and a label to the listener and closes the dialog.
 */
package com.renrilin.pyyx.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;

import com.renrilin.pyyx.R;

public class SexDialog extends Dialog implements View.OnClickListener {

    private RadioButton maleBtn;
    private RadioButton femaleBtn;

    private OnChooseSexListener onChooseSexListener;
    /**
     * Initial selection code, where 0 checks female and any other value checks male. Defaults to
     * 1, which is male.
     */
    private int sex = 1;

    private Context context;

    public SexDialog(Context context) {
        super(context);
        this.context = context;
    }

    public static SexDialog newInstance(Context context) {
        return new SexDialog(context);
    }

    public static void show(Context context, int sex, SexDialog.OnChooseSexListener onChooseSexListener) {
        SexDialog dialog = newInstance(context);
        dialog.setOnChooseSexListener(onChooseSexListener);
        // sex is only read in onCreate, so it must be set before show creates the dialog.
        dialog.setSex(sex);
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sex, null);
        setContentView(view);

        maleBtn = (RadioButton) view.findViewById(R.id.sex_male_btn);
        femaleBtn = (RadioButton) view.findViewById(R.id.sex_female_btn);
        maleBtn.setOnClickListener(this);
        femaleBtn.setOnClickListener(this);

        // Applies the value from setSex; calling setSex after this point does not change the
        // checked button.
        setChecked(sex);

        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        int scr_w = context.getResources().getDisplayMetrics().widthPixels;
        // Window width is 80 percent of the screen width, for example 1080 pixels gives 864.
        params.width = (int) (scr_w * 0.8);
        window.setAttributes(params);
    }

    public OnChooseSexListener getOnChooseSexListener() {
        return onChooseSexListener;
    }

    public void setOnChooseSexListener(OnChooseSexListener onChooseSexListener) {
        this.onChooseSexListener = onChooseSexListener;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * The buttons are only assigned in onCreate, so this may be called only after the dialog has
     * been created.
     */
    public void setChecked(int sex){
        if(sex == 0){
            femaleBtn.setChecked(true);
        }else {
            maleBtn.setChecked(true);
        }
    }

    @Override
    public void onClick(View view) {
        // Without a listener the click is ignored and the dialog stays open.
        if(onChooseSexListener == null) return;
        switch (view.getId()) {
            case R.id.sex_male_btn:
                onChooseSexListener.onChoose(1, "男");
                break;
            case R.id.sex_female_btn:
                onChooseSexListener.onChoose(0, "女");
                break;
        }
        // Runs for any clicked view registered here, including ids matching neither case.
        dismiss();
    }

    public interface OnChooseSexListener {

        void onChoose(int sex, String sexString);
    }
}
