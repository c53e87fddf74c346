/*
 * Start action for the personal info page; it sets the activity title.
 */
package lib.smart.module.ui.style.defaultstyle.user.listener;

import android.app.Activity;

import com.dorvitix.jigong.R;

import java.util.function.Consumer;

public class PersonalInfoStartAction implements Consumer<Activity> {
    /**
     * Stateless, so one shared instance serves every call.
     */
    public static final PersonalInfoStartAction INSTANCE = new PersonalInfoStartAction();

    @Override
    public void accept(Activity activity) {
        activity.setTitle(R.string.personal_info_title);
    }
}
