/*
 * Setters for gender, age and mediation segment, plus resume and pause hooks that receive the
 * Activity.
 */
package unnamed;

import android.app.Activity;

public interface MediationSettings {

    void setGender(String gender);

    void setAge(int age);

    void setMediationSegment(String mediationSegment);

    void onResume(Activity activity);

    void onPause(Activity activity);
}
