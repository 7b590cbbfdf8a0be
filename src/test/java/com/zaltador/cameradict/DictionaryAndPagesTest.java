/*
 * Robolectric checks of the dictionary and the page adapter. The first test follows the database
 * from its first copy through lookups to closing and reopening. The second puts two fragments in a
 * ViewPager and checks that they are added and handed back as the same objects.
 */
package com.zaltador.cameradict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.zaltador.cameradict.adapter.FragmentPageAdapter;
import com.zaltador.cameradict.database.DictionaryAdapter;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DictionaryAndPagesTest {

    @Test
    public void translatesFromTheDatabaseCopiedOutOfTheAsset() {
        Application app = RuntimeEnvironment.getApplication();
        File copied = app.getDatabasePath("dict.jpg");
        // Each test starts with an empty data directory, so the copy must not exist until
        // createDatabase runs.
        assertFalse(copied.exists());

        DictionaryAdapter dictionary = new DictionaryAdapter(app).createDatabase().openDatabase();
        assertTrue(copied.exists());
        // Lookups ignore case, each meaning ends with a space, several meanings come joined, and
        // an unknown word gives an empty string rather than null.
        assertEquals("کتاب ", dictionary.translate("book"));
        assertEquals("خورشید آفتاب ", dictionary.translate("Sun"));
        assertEquals("آب ", dictionary.translate("WATER"));
        assertEquals("", dictionary.translate("spaceship"));
        dictionary.close();
        // Once closed, the adapter must throw IllegalStateException on lookup.
        try {
            dictionary.translate("book");
            fail();
        } catch (IllegalStateException closed) {
        }

        // A second start finds the copy and opens it as it is.
        assertEquals("سلام ", new DictionaryAdapter(app).createDatabase().openDatabase().translate("hello"));
    }

    @Test
    public void pagerShowsTheListedFragments() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        List<Fragment> fragments = Arrays.asList(new Fragment(), new Fragment());
        ViewPager pager = new ViewPager(activity);
        pager.setId(1);
        activity.setContentView(pager);
        pager.setAdapter(new FragmentPageAdapter(activity.getSupportFragmentManager(), fragments));

        // Setting the adapter makes the pager add its current page, the first fragment, at once.
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(fragments.get(0).isAdded());
        pager.setCurrentItem(1);
        // The page for position 1 is the listed instance itself, not a new fragment.
        assertSame(fragments.get(1), pager.getAdapter().instantiateItem(pager, 1));
        assertTrue(fragments.get(1).isAdded());
    }
}
