/*
 * Checks how InvitationManager merges comma-separated ids into the "invit_ids" entry of the
 * "pogoapp" preferences and how it counts them. saved reads the stored string straight from the
 * preferences, so the tests see what was written and not what the manager reports.
 */
package com.renrero.pogoappforgree;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InvitationManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final InvitationManager manager = new InvitationManager(context);

    private String saved() {
        return context.getSharedPreferences("pogoapp", Context.MODE_PRIVATE).getString("invit_ids", null);
    }

    @Test
    public void mergeKeepsOrderAndDropsRepeatsAndSpaces() {
        manager.addNewIds("a,b");
        manager.addNewIds("b, c ,c,a, d");
        // Trace: "a,b" is stored first. Then each piece of "b, c ,c,a, d" is trimmed, b, the
        // second c and a are skipped as already present, and c and d are appended in first-seen
        // order.
        assertEquals("a,b,c,d", saved());
        assertEquals(4, manager.getInvitedNum());
    }

    @Test
    public void blankInputIsIgnoredAndNothingSavedCountsZero() {
        assertEquals(0, manager.getInvitedNum());
        manager.addNewIds("   ");
        // Whitespace-only input writes nothing at all, so the key stays absent instead of holding
        // an empty string.
        assertEquals(null, saved());
        assertEquals(0, manager.getInvitedNum());
    }
}
