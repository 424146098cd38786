/*
 * Opens the launcher list, prints its four profile names and checks their order, then taps the
 * second row and checks that the detail screen that opens shows Bella.
 */
package com.garlalio.livevideocallgirls;

import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.garlalio.livevideocallgirls.newModule.NewDatingActivity;
import com.garlalio.livevideocallgirls.newModule.ProfileDetailActivity;

import org.junit.Test;

/** The start (README): launches the launcher screen, prints its profiles, taps one and prints its detail screen. */
public class LauncherTest extends AppTest {
    @Test
    public void listsProfilesAndOpensTheTappedOne() throws Exception {
        NewDatingActivity launcher = open(NewDatingActivity.class, null);
        ListView list = launcher.findViewById(R.id.profileList);
        ListAdapter names = list.getAdapter();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < names.getCount(); i++) {
            shown.append(names.getItem(i)).append('\n');
        }
        System.out.print("Profiles:\n" + shown);
        assertEquals("Aisha\nBella\nChloe\nDiana\n", shown.toString());

        // Position 1 is the second row, which is Bella in the order checked above.
        list.performItemClick(null, 1, 1);
        ProfileDetailActivity detail = openNext(launcher, ProfileDetailActivity.class);
        // Prints the name, age line, city and media count for the reader; only the name is
        // asserted.
        System.out.println("Tapped Bella: " + detail.binding.D.getText() + ", " + detail.binding.B.getText()
                + ", " + detail.binding.C.getText() + ", " + detail.binding.z.getAdapter().getItemCount() + " media");
        assertEquals("Bella", detail.binding.D.getText().toString());
    }
}
