/*
 * Base activity for the album screens. onCreate requests the indeterminate progress window
 * feature, and initToolbar wires a shared toolbar found by id. initToolbar must run after the
 * subclass sets a content view holding btn_back, tv_title and btn_commit; otherwise findViewById
 * returns null and setText fails.
 */
package alan.album;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import me.nereo.multi_image_selector.R;

/**
 * 采用Template 模式实现共有方法
 */
public class BaseAppCompatActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before content is added, so this runs ahead of the
        // subclass's setContentView.
        supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
    }

    protected void initToolbar(String title, boolean showRight) {
        //返回按钮
        ImageView backBtn = (ImageView) findViewById(R.id.btn_back);
        //标题
        TextView titleTv = (TextView) findViewById(R.id.tv_title);
        //选择按钮
        TextView rightBtn = (TextView) findViewById(R.id.btn_commit);
        titleTv.setText(title == null ? "" : title);
        rightBtn.setVisibility(showRight ? View.VISIBLE : View.GONE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseAppCompatActivity.this.finish();
            }
        });
        // The right button, shown only when showRight is true, closes the activity just as the
        // back button does.
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseAppCompatActivity.this.finish();
            }
        });
    }
}
