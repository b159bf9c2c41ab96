/*
 * Exercises the Info tab's FAQ list and the AnswerActivity each row starts, built on Money's
 * helpers for a fresh process, launching, idling and tapping. faq selects the third tab and lays
 * the list out at a fixed size so its rows exist as children. row reads a question's text, and
 * open clicks a row, checks that the started intent targets AnswerActivity and builds that screen.
 * Tests cover a free user's counts and buy action, mail contact, the switch to French with its
 * scheduled relaunch, and a paid user's banner toggle. Money.newProcess runs before and after
 * every test.
 */
package com.ps.viewer.money;

import static com.ps.viewer.money.Money.assertPurchaseLaunchedAndUnpaid;
import static com.ps.viewer.money.Money.idle;
import static com.ps.viewer.money.Money.launchToMain;
import static com.ps.viewer.money.Money.nextScreen;
import static com.ps.viewer.money.Money.prefs;
import static com.ps.viewer.money.Money.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ps.viewer.R;
import com.ps.viewer.common.app.RemoteConfig;
import com.ps.viewer.framework.view.activity.AnswerActivity;
import com.ps.viewer.framework.view.activity.MainActivity;
import com.ps.viewer.framework.view.activity.ViewerSplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The FAQ: the Info tab's questions, each answer, and the answer screen's bottom action.
 * Changing the language ends in FunctionUtils.restartApp, whose System.exit NoExitRunner stops.
 */
@RunWith(NoExitRunner.class)
public class FaqTest {

    @Before
    public void newProcess() {
        Money.newProcess();
    }

    @After
    public void endProcess() {
        Money.newProcess();
    }

    @Test
    public void questionsOpenTheirAnswersAndTheBarBuysForAFreeUser() throws Exception {
        MainActivity main = launchToMain();
        ListView questions = faq(main);
        String[] asked = main.getResources().getStringArray(R.array.questions);
        // One child per question shows that every row was laid out within the 4000-pixel height.
        assertEquals(asked.length, questions.getChildCount());
        RemoteConfig counts = new RemoteConfig();
        // Question 1's text is its resource string formatted with RemoteConfig's getValue.
        assertEquals(String.format(asked[1], counts.getValue()), row(questions, 1).getText().toString());

        // The first four answers are filled with remote config counts.
        String[] answers = main.getResources().getStringArray(R.array.array_answers);
        // args[i] holds the format arguments for answer i: answers 0 and 1 take one count each,
        // answers 2 and 3 take two each.
        Object[][] args = {{counts.getDefaultCount()}, {counts.getAlternateCount()},
                {counts.getTertiaryCount(), counts.getQuaternaryCount()}, {counts.getFourthCount(), counts.getFifthCount()}};
        AnswerActivity[] opened = new AnswerActivity[4];
        for (int position = 0; position < 4; position++) {
            opened[position] = open(main, questions, position);
            // Each answer screen's title must repeat the text of the row that opened it.
            assertEquals(row(questions, position).getText().toString(), opened[position].titleView.getText().toString());
            assertEquals(String.format(answers[position], args[position]), opened[position].descriptionView.getText().toString());
        }
        // Question 1 and its answer give the free version's limit, the one the app applies.
        String limit = " " + counts.getFreeVersionFileSizeLimit() + " MB";
        assertTrue(row(questions, 1).getText().toString().contains(limit));
        assertTrue(opened[1].descriptionView.getText().toString().contains(limit));

        AnswerActivity paidVersion = opened[0];
        // For a free user the first answer's bar offers the in-app purchase, and clicking it must
        // launch the purchase without granting it.
        assertEquals(main.getString(R.string.buy_in_app), paidVersion.performView.getText().toString());
        paidVersion.bottomOptionLayout.performClick();
        assertPurchaseLaunchedAndUnpaid();
    }

    @Test
    public void contactByMailAndChangeLanguage() throws Exception {
        MainActivity main = launchToMain();
        ListView questions = faq(main);

        // Row 7 is the contact question; its bar opens a chooser wrapping an ACTION_SENDTO mail
        // intent with the mailto scheme and the contact subject.
        AnswerActivity contact = open(main, questions, 7);
        assertEquals(main.getString(R.string.contact_us), contact.performView.getText().toString());
        contact.bottomOptionLayout.performClick();
        Intent chooser = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("contact@support.example", mail.getData().getSchemeSpecificPart());
        assertEquals(main.getString(R.string.contact_email_header), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        AnswerActivity language = open(main, questions, 6);
        assertEquals(main.getString(R.string.change_language), language.performView.getText().toString());
        language.bottomOptionLayout.performClick();
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the list item at position 1 with id 1 and idles before the confirmation button is
        // tapped.
        list.getListView().performItemClick(null, 1, 1);
        idle();
        tap(main.getString(R.string.yes));

        // French is stored and the relaunch of the splash scheduled; the screen closes (the
        // process exit is skipped by the runner).
        assertEquals("fr", prefs().getLocale());
        assertTrue(language.isFinishing());
        // The relaunch is read from the next scheduled alarm's PendingIntent, which must target
        // the splash and carry FLAG_ACTIVITY_CLEAR_TASK.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        Intent relaunch = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(ViewerSplashActivity.class.getName(), relaunch.getComponent().getClassName());
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The relaunched app shows in French.
        ViewerSplashActivity again = Robolectric.buildActivity(ViewerSplashActivity.class, relaunch).setup().get();
        // The rebuilt splash must carry the stored locale in its configuration, and the main
        // screen it leads to shows rows in that language.
        assertEquals("fr", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
        MainActivity french = Robolectric.buildActivity(MainActivity.class, nextScreen(again)).setup().get();
        // The French question ends with a no-break space before the question mark, so the string
        // must match that character exactly.
        assertEquals("Comment changer la langue de l'application\u00A0?", row(faq(french), 6).getText().toString());
    }

    @Test
    public void paidUserShowsOrRemovesBannerAds() throws Exception {
        // As a granted purchase would leave it (no purchase: the store stand-in has none); the main
        // screen as openNextScreen starts it, with no splash whose restore would find no purchase.
        prefs().setFreeVersion(false);
        // Built directly from an explicit intent, so no splash runs before the paid flag is read.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        ListView questions = faq(main);
        assertEquals(main.getString(R.string.remBannerAdsQuestion), row(questions, 8).getText().toString());
        // For a paid user the first answer's bar offers contact instead of the purchase, and row 8
        // asks about banner ads.
        assertEquals(main.getString(R.string.contact_us), open(main, questions, 0).performView.getText().toString());

        AnswerActivity banners = open(main, questions, 8);
        assertEquals(main.getString(R.string.remBannerAdsAnswer), banners.descriptionView.getText().toString());
        // Removed unless asked for, for a paid user.
        assertEquals(main.getString(R.string.showBannerAds), banners.performView.getText().toString());
        // Each click flips shouldRemoveBannerAds and the bar's label: the first turns banners back
        // on, the second removes them and shows the toast.
        banners.bottomOptionLayout.performClick();
        assertFalse(prefs().shouldRemoveBannerAds());
        assertEquals(main.getString(R.string.remBannerAds), banners.performView.getText().toString());
        banners.bottomOptionLayout.performClick();
        assertTrue(prefs().shouldRemoveBannerAds());
        assertEquals(main.getString(R.string.bannerAdsRemoved), ShadowToast.getTextOfLatestToast());
    }

    /** The Info tab's list of questions, laid out. */
    static ListView faq(MainActivity main) {
        // Tab index 2 is the third tab; idling lets it attach before the list is looked up.
        main.tabLayout.getTabAt(2).select();
        idle();
        ListView list = main.findViewById(R.id.idListInfo);
        // ListView creates child rows only during layout, so an exact 1080 by 4000 measure and
        // layout is forced to make every row a child.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    static TextView row(ListView list, int position) {
        // Child index equals list position only because the list is laid out from the top and
        // never scrolled.
        return list.getChildAt(position).findViewById(R.id.txtQuery);
    }

    /** Taps the question and opens the answer screen it starts. */
    static AnswerActivity open(MainActivity main, ListView list, int position) {
        list.getChildAt(position).performClick();
        // The row click starts the answer screen from MainActivity, so its intent is popped from
        // the main activity's shadow.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AnswerActivity.class.getName(), intent.getComponent().getClassName());
        AnswerActivity answer = Robolectric.buildActivity(AnswerActivity.class, intent).setup().get();
        idle();
        return answer;
    }
}
