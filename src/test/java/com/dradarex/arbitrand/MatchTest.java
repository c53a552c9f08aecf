/*
 * Drives the Match activity under Robolectric. Each test launches it from the package's launch
 * intent, clicks its buttons and idles the main looper to play seconds of match clock. It then
 * checks the texts, toasts, dialogs, sounds and vibrations that result. A screen that Match opens
 * for a result is built from the intent Match recorded, filled in or backed out of, and its result
 * is handed back. That flow runs as click, opened, enter or pressBack, then returnFrom, and it
 * shares the match and opened fields.
 */
package com.dradarex.arbitrand;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.SoundPool;
import android.os.BatteryManager;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Each job of the match sheet, driven through Match and the screens that it opens. */
@RunWith(RobolectricTestRunner.class)
public class MatchTest {
	/**
	 * The activity under test, rebuilt before every test by launch.
	 */
	private Match match;
	/**
	 * Intent of the screen last built by opened; returnFrom sends it back with the result, so
	 * opened must run first for the same screen.
	 */
	private Intent opened;

	@Before
	public void launch() {
		// Zero frame delay, so idling the looper runs frame callbacks without moving the clock
		// further.
		ShadowChoreographer.setFrameDelay(Duration.ZERO);
		Context app = RuntimeEnvironment.getApplication();
		// setup takes the activity through create, start and resume, so its views and listeners
		// exist before any test step.
		match = (Match) Robolectric.buildActivity(Match.class,
				app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
	}

	private <T extends View> T view(int id) {
		return match.findViewById(id);
	}

	private String text(int id) {
		return this.<TextView>view(id).getText().toString();
	}

	private void click(View view) {
		view.performClick();
		// Idling runs the work the click posted to the main looper before the test reads anything.
		shadowOf(getMainLooper()).idle();
	}

	private void click(int id) {
		click(view(id));
	}

	private void play(int seconds) {
		// idleFor advances the looper clock and runs every task due in that window, which is how
		// the match clock ticks.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/**
	 * Progress maps to the half length shown in ChoixMT: 4 reads 1:00, 10 reads 3:00 and 50 reads
	 * 15:00 in the tests below.
	 */
	private void halfLength(int progress) {
		this.<SeekBar>view(R.id.SkBar).setProgress(progress);
	}

	/** The screen that Match opened last, built from Match's own intent. */
	private <T extends Activity> T opened(Class<T> screen) {
		// Each call takes the next started-for-result intent off the queue, so every click that
		// opens a screen needs exactly one opened call.
		opened = shadowOf(match).getNextStartedActivityForResult().intent;
		assertEquals(screen.getName(), opened.getComponent().getClassName());
		return Robolectric.buildActivity(screen, opened).setup().get();
	}

	/** Hands the screen's result back to Match. */
	private void returnFrom(Activity screen) {
		// A result is only passed back once the screen has finished itself.
		assertTrue(screen.isFinishing());
		shadowOf(match).receiveResult(opened, shadowOf(screen).getResultCode(),
				shadowOf(screen).getResultIntent());
		shadowOf(getMainLooper()).idle();
	}

	private void pressBack(Activity screen) {
		// Back is sent as a key-down to the screen, and whatever result it set is then returned to
		// Match.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		returnFrom(screen);
	}

	private void enter(Activity screen, String number, int team) {
		((EditText) screen.findViewById(R.id.Nume)).setText(number);
		click(screen.findViewById(team));
	}

	/** Gives a warning, a disqualification or a suspension through its screen and returns the button's text. */
	private String card(int button, Class<? extends Activity> screen, String number, int team) {
		click(button);
		Activity cards = opened(screen);
		enter(cards, number, team);
		returnFrom(cards);
		return text(button);
	}

	private void suspend(String number, int team) {
		card(R.id.Min2, Min2.class, number, team);
	}

	/** Releases the half-length seek bar with the battery at level / scale. */
	private void releaseSeekBar(int level, int scale) {
		// A sticky broadcast supplies the battery level that Match reads on release: 10/100 gives
		// 10.0% and 40/50 gives 80.0%.
		match.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, scale));
		SeekBar bar = view(R.id.SkBar);
		// No touch happens in a test, so the stop-tracking callback is called directly on the
		// bar's listener.
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
	}

	private AlertDialog alert(String title) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		return dialog;
	}

	private void answer(String title, int button) {
		click(alert(title).getButton(button));
	}

	private ShadowSoundPool sound() {
		// Match's private soundPool field is read by reflection so its shadow can report which
		// resources were played.
		return shadowOf((SoundPool) ReflectionHelpers.getField(match, "soundPool"));
	}

	private Vibrator vibrator() {
		return (Vibrator) match.getSystemService(Context.VIBRATOR_SERVICE);
	}

	@Test
	public void startOpensTheMatchSheet() {
		assertEquals("Gap HB", text(R.id.Equi1));
		assertEquals("Choisir", text(R.id.Equi2));
		assertEquals("0", text(R.id.ScoreLoc));
		assertEquals("0", text(R.id.ScoreVis));
		assertEquals("00:00", text(R.id.Chrono));
		assertEquals("00:00", text(R.id.ChoixMT));
		assertEquals("Start", text(R.id.Start));
		assertEquals("Avert.", text(R.id.Jaune));
		assertEquals(" Disqu. ", text(R.id.Rouge));
		assertEquals(" 2 Min ", text(R.id.Min2));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, match.getRequestedOrientation());
		assertTrue((match.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
	}

	@Test
	public void teamNameAndColourShowOnTheSheet() {
		click(R.id.Equi1);
		Recup_info info = opened(Recup_info.class);
		EditText name = (EditText) info.findViewById(R.id.nomequip);
		assertEquals("Gap HB", name.getText().toString());
		name.setText("Lions");
		click(info.findViewById(R.id.Button4));
		returnFrom(info);
		assertEquals("Lions", text(R.id.Equi1));
		// Button4 keeps the typed name and turns the button green, while back drops the typed name
		// and leaves "Visiteur" on white.
		assertEquals(Color.GREEN, ((ColorDrawable) view(R.id.Equi1).getBackground()).getColor());

		click(R.id.Equi2);
		info = opened(Recup_info.class);
		((EditText) info.findViewById(R.id.nomequip)).setText("Tigres");
		pressBack(info);
		assertEquals("Visiteur", text(R.id.Equi2));
		assertEquals(Color.WHITE, ((ColorDrawable) view(R.id.Equi2).getBackground()).getColor());
	}

	@Test
	public void visitorNamedSHidesTheCardButtonsAndDShowsThem() {
		for (String name : new String[] {"S", "d"}) {
			click(R.id.Equi2);
			Recup_info info = opened(Recup_info.class);
			((EditText) info.findViewById(R.id.nomequip)).setText(name);
			click(info.findViewById(R.id.button1));
			returnFrom(info);
			// A visitor named "S" hides all three card buttons, and a later name "d" shows them
			// again.
			int shown = name.equals("S") ? View.INVISIBLE : View.VISIBLE;
			assertEquals(shown, view(R.id.Jaune).getVisibility());
			assertEquals(shown, view(R.id.Rouge).getVisibility());
			assertEquals(shown, view(R.id.Min2).getVisibility());
		}
	}

	@Test
	public void scoreCountsUpAndDownButNeverBelowZero() {
		click(R.id.LocPlus);
		click(R.id.LocPlus);
		click(R.id.VisPlus);
		click(R.id.LocMoins);
		assertEquals("1", text(R.id.ScoreLoc));
		// The vibrator's last duration is 200 ms after a score change.
		assertEquals(200, shadowOf(vibrator()).getMilliseconds());
		click(R.id.VisMoins);
		// The second minus finds the score already at 0 and leaves it there.
		click(R.id.VisMoins);
		assertEquals("0", text(R.id.ScoreVis));
	}

	@Test
	public void halfLengthIsSetWhileStoppedAndBatteryIsReported() {
		halfLength(50);
		assertEquals("15:00", text(R.id.ChoixMT));
		releaseSeekBar(10, 100);
		assertEquals("Le reste de batterie est 10.0%", ShadowToast.getTextOfLatestToast());
		answer("Alerte batterie", AlertDialog.BUTTON_POSITIVE);

		// Once the clock runs, the seek bar no longer changes the half length, which stays 15:00.
		click(R.id.Start);
		halfLength(10);
		assertEquals("15:00", text(R.id.ChoixMT));
	}

	@Test
	public void batteryAboveTwentyPercentGivesNoAlert() {
		releaseSeekBar(40, 50);
		assertEquals("Le reste de batterie est 80.0%", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void clockPausesResumesAndEndsTheHalf() {
		click(R.id.Start);
		// Start without a half length only shows this toast and leaves the button on Start.
		assertEquals("Vous devez définir la durée de la mi-temps grâce au curseur vert ",
				ShadowToast.getTextOfLatestToast());
		assertEquals("Start", text(R.id.Start));

		// Trace with a 1:00 half: 20 s run, a 10 s pause that does not count (00:20), 5 s more
		// (00:25), then 35 s more makes 60 s. At that point the clock resets to 00:00, the whistle
		// plays and the pattern vibrates.
		halfLength(4);
		click(R.id.Start);
		play(20);
		click(R.id.Start);
		play(10);
		assertEquals("00:20", text(R.id.Chrono));
		click(R.id.Start);
		play(5);
		assertEquals("00:25", text(R.id.Chrono));
		assertFalse(sound().wasResourcePlayed(R.raw.sifflet));
		play(35);
		assertEquals("00:00", text(R.id.Chrono));
		assertEquals("Start", text(R.id.Start));
		assertTrue(sound().wasResourcePlayed(R.raw.sifflet));
		assertArrayEquals(new long[] {50, 500, 300, 500, 300, 500, 300}, shadowOf(vibrator()).getPattern());
		// After the half ends, further time leaves the clock at 00:00.
		play(5);
		assertEquals("00:00", text(R.id.Chrono));
	}

	@Test
	public void nextHalfStartsAgainFromZero() {
		halfLength(4);
		click(R.id.Start);
		play(20);
		click(R.id.Start);
		// The confirmed next half resets the paused clock, and it then counts from zero again.
		click(R.id.MtSuiv);
		answer("Demande de confirmation", AlertDialog.BUTTON_POSITIVE);
		assertEquals("00:00", text(R.id.Chrono));
		click(R.id.Start);
		play(5);
		assertEquals("00:05", text(R.id.Chrono));
	}

	/**
	 * Fills scores and all three card kinds, then confirms a new match. The "Temps de jeu" button
	 * keeps the length (positive) or clears it (negative).
	 */
	private void newMatch(int sameLength) {
		halfLength(4);
		click(R.id.LocPlus);
		click(R.id.VisPlus);
		card(R.id.Jaune, Avertissement.class, "7", R.id.Loc);
		card(R.id.Rouge, Rouge.class, "8", R.id.Vis);
		suspend("9", R.id.Loc);
		click(R.id.nouveau);
		answer("Demande de confirmation", AlertDialog.BUTTON_POSITIVE);
		answer("Temps de jeu", sameLength);
		assertEquals("0", text(R.id.ScoreLoc));
		assertEquals("0", text(R.id.ScoreVis));
		assertEquals("Avert.", text(R.id.Jaune));
		assertEquals(" Disqu. ", text(R.id.Rouge));
		assertEquals(" 2 Min ", text(R.id.Min2));
		click(R.id.Min2);
		// Min2 receives no "j0" extra, so no suspension is passed on from the previous match.
		assertNull(opened(Min2.class).getIntent().getStringExtra("j0"));
	}

	@Test
	public void newMatchOfTheSameLengthKeepsTheHalfLength() {
		newMatch(AlertDialog.BUTTON_POSITIVE);
		assertEquals("1:00", text(R.id.ChoixMT));
		click(R.id.Start);
		assertEquals("Stop", text(R.id.Start));
		play(60);
		// With every suspension cleared, a full minute of play raises no return signal.
		assertFalse(sound().wasResourcePlayed(R.raw.fin2));
	}

	@Test
	public void newMatchOfAnotherLengthClearsTheHalfLength() {
		newMatch(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("0:00", text(R.id.ChoixMT));
		click(R.id.Start);
		// A cleared length of 0:00 makes Start refuse, as when nothing was set.
		assertEquals("Start", text(R.id.Start));
	}

	/** Suspends the numbers one played second apart: their returns are queued at 02:01, 02:02, ... */
	private void suspendEverySecond(String... numbers) {
		// Each loop's Start resumes the clock that the previous suspension paused, and the first
		// loop starts it.
		for (String number : numbers) {
			click(R.id.Start);
			play(1);
			suspend(number, R.id.Loc);
		}
	}

	@Test
	public void newMatchClearsEveryQueuedReturn() {
		halfLength(10);
		suspendEverySecond("1", "2", "3", "4", "5", "6", "7");
		click(R.id.nouveau);
		answer("Demande de confirmation", AlertDialog.BUTTON_POSITIVE);
		answer("Temps de jeu", AlertDialog.BUTTON_POSITIVE);
		suspendEverySecond("11", "12", "13", "14", "15", "16");
		click(R.id.Start);
		// The six new returns fall due by 02:06, and 126 s have played, so "2 Min" shows only if
		// no return from the first seven was still queued.
		play(120);
		assertEquals("2 Min", text(R.id.Min2));
	}

	@Test
	public void warningFillsTheTeamsFirstFreeSlot() {
		// Slots read local numbers, "/", then visitor numbers, three per team; each warning takes
		// its team's first empty slot.
		assertEquals("7,,/,,", card(R.id.Jaune, Avertissement.class, "7", R.id.Loc));
		assertEquals("7,,/4,,", card(R.id.Jaune, Avertissement.class, "4", R.id.Vis));
		assertEquals("7,9,/4,,", card(R.id.Jaune, Avertissement.class, "9", R.id.Loc));
	}

	@Test
	public void repeatedOrFourthWarningAlertsAndKeepsTheWarnings() {
		for (String number : new String[] {"4", "5", "6"}) {
			card(R.id.Jaune, Avertissement.class, number, R.id.Vis);
		}
		// With the visitor's three slots full, a repeat (5) and a fourth number (10) both raise
		// the alert and change no slot.
		for (String number : new String[] {"5", "10"}) {
			click(R.id.Jaune);
			Avertissement warnings = opened(Avertissement.class);
			enter(warnings, number, R.id.Vis);
			answer("Exces d'avertissements", AlertDialog.BUTTON_POSITIVE);
			returnFrom(warnings);
			assertEquals(",,/4,5,6", text(R.id.Jaune));
		}
	}

	@Test
	public void disqualificationFillsASlotAndARepeatAlerts() {
		assertEquals(",,/3,,", card(R.id.Rouge, Rouge.class, "3", R.id.Vis));
		click(R.id.Rouge);
		Rouge red = opened(Rouge.class);
		enter(red, "3", R.id.Vis);
		// A number already disqualified for the same team raises this message instead of taking a
		// second slot.
		assertEquals("Ce joueur a déjà été exclu !", shadowOf(alert("Exces d'avertissements")).getMessage());
		answer("Exces d'avertissements", AlertDialog.BUTTON_POSITIVE);
		returnFrom(red);
		assertEquals(",,/3,,", text(R.id.Rouge));
	}

	@Test
	public void suspensionQueuesSortedNumbersAndSignalsEachReturn() {
		// Trace with a 3:00 half. A suspension at 00:30 returns at 02:30 and one at 00:40 returns
		// at 02:40. Min2 lists them in ascending order. After 109 s more (02:29) nothing sounds;
		// at 02:30 fin2 plays, a 300 ms vibration runs, and the button moves on to 02:40.
		halfLength(10);
		click(R.id.Start);
		play(30);
		suspend("12", R.id.Loc);
		assertEquals("02:30", text(R.id.Min2));
		click(R.id.Start);
		play(10);
		suspend("4", R.id.Loc);
		click(R.id.Min2);
		Min2 min2 = opened(Min2.class);
		assertEquals("4", ((TextView) min2.findViewById(R.id.j1)).getText().toString());
		assertEquals("12", ((TextView) min2.findViewById(R.id.j2)).getText().toString());
		pressBack(min2);
		click(R.id.Start);
		play(109);
		assertFalse(sound().wasResourcePlayed(R.raw.fin2));
		play(1);
		assertTrue(sound().wasResourcePlayed(R.raw.fin2));
		assertEquals(300, shadowOf(vibrator()).getMilliseconds());
		assertEquals("02:40", text(R.id.Min2));
	}

	@Test
	public void suspensionPastTheHalfReturnsInTheNextHalf() {
		// A suspension at 01:40 of a 3:00 half would return at 03:40, past the end. It is carried
		// into the next half as 00:40, so the signal comes after 40 s of that half, not at 39.
		halfLength(10);
		click(R.id.Start);
		play(100);
		suspend("5", R.id.Vis);
		assertEquals("00:40", text(R.id.Min2));
		click(R.id.Start);
		play(80);
		click(R.id.MtSuiv);
		answer("Demande de confirmation", AlertDialog.BUTTON_POSITIVE);
		click(R.id.Start);
		play(39);
		assertFalse(sound().wasResourcePlayed(R.raw.fin2));
		play(1);
		assertTrue(sound().wasResourcePlayed(R.raw.fin2));
	}

	@Test
	public void thirdSuspensionOfANumberCallsForARedCard() {
		// The first two suspensions of number 7 raise nothing, and the third raises this alert.
		suspend("7", R.id.Vis);
		suspend("7", R.id.Vis);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		suspend("7", R.id.Vis);
		alert("Alerte 3 fois 2 minutes");
	}

	@Test
	public void backFromWarningsKeepsThem() {
		card(R.id.Jaune, Avertissement.class, "7", R.id.Loc);
		card(R.id.Jaune, Avertissement.class, "4", R.id.Vis);
		click(R.id.Jaune);
		Avertissement warnings = opened(Avertissement.class);
		// The warnings screen opens with the local team's first warning in j1.
		assertEquals("7", ((TextView) warnings.findViewById(R.id.j1)).getText().toString());
		pressBack(warnings);
		assertEquals("7,,/4,,", text(R.id.Jaune));
	}

	@Test
	public void suspensionNeedsANumberAndBackRecordsNothing() {
		click(R.id.Min2);
		Min2 min2 = opened(Min2.class);
		// Clicking a team without a number raises an alert and keeps the screen open.
		click(min2.findViewById(R.id.Loc));
		alert("Absence de numéro");
		assertFalse(min2.isFinishing());
		pressBack(min2);
		assertEquals(" 2 Min ", text(R.id.Min2));
		click(R.id.Min2);
		min2 = opened(Min2.class);
		// The backed-out suspension was not stored, so the next Min2 screen shows an empty first
		// slot.
		assertEquals("", ((TextView) min2.findViewById(R.id.j1)).getText().toString());
	}

	@Test
	public void disqualificationPauseHoldsTheClockThroughALaterPause() {
		// Opening Rouge pauses the clock at 00:20. Then 15 s pass uncounted, and opening and
		// leaving Min2 does not restart the clock, so Start resumes from 00:20.
		halfLength(4);
		click(R.id.Start);
		play(20);
		click(R.id.Rouge);
		pressBack(opened(Rouge.class));
		play(15);
		click(R.id.Min2);
		pressBack(opened(Min2.class));
		click(R.id.Start);
		assertEquals("00:20", text(R.id.Chrono));
	}

	@Test
	public void endOfHalfLeavesTheClockStopped() {
		// The 1:00 half ends at 60 s and the extra 30 s change nothing. The stopped clock then
		// takes a new 3:00 length, and Min2 does not restart it. Start runs a fresh half from
		// 00:00 that ends after 180 s.
		halfLength(4);
		click(R.id.Start);
		play(60);
		play(30);
		halfLength(10);
		assertEquals("3:00", text(R.id.ChoixMT));
		click(R.id.Min2);
		pressBack(opened(Min2.class));
		click(R.id.Start);
		assertEquals("00:00", text(R.id.Chrono));
		play(180);
		assertEquals("Start", text(R.id.Start));
	}
}
