/*
 * Checks that the home screen starts under the application class named in the manifest and shows
 * its title and the tattoo, library and gallery buttons.
 */
package com.velrania.maker.design.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.velrania.maker.design.photo.editor.CustomClass.CustomFontApp;
import com.velrania.maker.design.photo.editor.Utils.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standins.Device;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void mainActivityShowsHomeScreenThroughTheManifestApplication() throws Exception {
        Device.start(true);
        // Robolectric creates the application from the manifest, so this fails if the manifest
        // names another class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof CustomFontApp);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Tattoo Design", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btntattoo).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnlibrary).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btngallery).getVisibility());
    }
}
