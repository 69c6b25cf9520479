// Stand-in for AndroidX AppCompatActivity: the screens use only Activity members.
package b.b.c;

import android.app.Activity;

public class j extends Activity {
}
