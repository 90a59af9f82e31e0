package testsupport;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import app.latency.AppPreferences;
import com.cydanex.ssrclient.ui.activity.SplashActivity;

/**
 * The start command (README): launches the manifest's launcher, follows the app to each screen it routes to,
 * prints what each screen shows and writes a PNG of it to target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHost extends AppTestBase {
    @Test
    public void start() throws Exception {
        AppPreferences.INSTANCE.putValue(AppPreferences.INSTANCE.getPrivacyAcceptKey(), false); // a new device
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int screen = 0; screen < 4 && activity != null; screen++) {
            settle(1500);
            show(activity);
            Intent next = nextStarted(activity);
            if (next == null) break;
            @SuppressWarnings("unchecked") Class<Activity> type = (Class<Activity>) Class.forName(next.getComponent().getClassName());
            activity = Robolectric.buildActivity(type, next).setup().get();
        }
    }

    private static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + "\n" + texts(root));
        if (root.getWidth() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, activity.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
