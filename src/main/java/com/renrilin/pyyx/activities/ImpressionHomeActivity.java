/*
 * Hosts ImpressionHomeFragment for one person and keeps the floating, transparent toolbar in step
 * with the fragment through EventBus events. The person reaches the activity either as an id or as
 * a serialized Person, and a positive id takes precedence. The activity registers for events after
 * committing the fragment and unregisters in onDestroy. Page-view statistics start in onResume and
 * end in onPause.
 */
package com.renrilin.pyyx.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.brivivan.data.model.Person;
import com.renrilin.pyyx.R;
import com.renrilin.pyyx.event.ChangeToolbarColorEvent;
import com.renrilin.pyyx.event.ImpressionChangeEvent;
import com.renrilin.pyyx.event.PersonInfoLoadedEvent;
import com.renrilin.pyyx.fragments.ImpressionHomeFragment;
import com.renrilin.pyyx.helper.StatisticsHelper;

import de.greenrobot.event.EventBus;

public class ImpressionHomeActivity extends ActionBarActivity {

    public final static String KEY_PERSON = "KEY_PERSON";
    public final static String KEY_PERSON_ID = "KEY_PERSON_ID";

    /**
     * The intent is started only for a positive id, so 0 or negative ids silently do nothing.
     */
    public static void open(Context context, long personId) {
        Intent intent = new Intent(context, ImpressionHomeActivity.class);
        intent.putExtra(KEY_PERSON_ID, personId);
        if (personId > 0) {
            context.startActivity(intent);
        }
    }

    /**
     * Does nothing for a null person or one whose id is not positive.
     */
    public static void open(Context context, Person person) {
        Intent intent = new Intent(context, ImpressionHomeActivity.class);
        intent.putExtra(KEY_PERSON, person);
        if (person != null && person.getId() > 0) {
            context.startActivity(intent);
        }
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_imp_home_v2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColorResource(R.color.transparent);
        setToolBarFloatEnable(true);
        setToolBarBackgroundResource(R.drawable.drawable_bg_transparent_gradient2);
        enableHomeAsUp();
        setToolBarTitle("");
        // -1 marks a missing id. For example, an id of 42 makes a blank Person with id 42, while
        // no id falls back to the serialized Person, and failing both leaves an empty Person.
        long personId = getIntent().getLongExtra(KEY_PERSON_ID, -1);
        Person person = (Person) getIntent().getSerializableExtra(KEY_PERSON);
        Person model = new Person();
        if (personId > 0) {
            model.setId(personId);
        } else if (person != null) {
            model = person;
        }
        // For an id-only launch the name may not be known yet; the PersonInfoLoadedEvent handler
        // replaces the title once the fragment has loaded the person.
        setToolBarTitle(model.getName());

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        ImpressionHomeFragment newImpressionHomeFragment = ImpressionHomeFragment.newInstance(model);
        newImpressionHomeFragment.setUserVisibleHint(true);
        transaction.replace(R.id.imp_home_fragment, newImpressionHomeFragment).commit();
        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(PersonInfoLoadedEvent event) {
        if (event.person != null)
            setToolBarTitle(event.person.getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        StatisticsHelper.pageStart(this, "ViewPerson");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsHelper.pageEnd(this, "ViewPerson");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * With BOTTOM_TOP orientation, the first color in the array is drawn at the bottom edge and
     * the second at the top.
     */
    public void onEventMainThread(ChangeToolbarColorEvent changeToolbarColorEvent) {
        GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{changeToolbarColorEvent.getBottomColor(), changeToolbarColorEvent.getTopColor()});
        setToolBarBackground(gradientDrawable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful result from a child activity broadcasts an impression-added
        // ImpressionChangeEvent built with null and 0, whatever the request code.
        if (resultCode == RESULT_OK) {
            EventBus.getDefault().post(ImpressionChangeEvent.impressionAdd(null, 0));
        }
    }
}
