/*
 * Runs a match screen: a chronometer that counts a half whose length comes from the seek bar, two
 * score counters, team selection, and buttons that open other screens for warnings,
 * disqualifications and two-minute suspensions. The listeners registered in onCreate share the
 * fields blocage, lastPause, MitempSec and the suspension queue, and the tick listener reads them
 * every second to fire the end-of-suspension and end-of-half alerts. Data goes out to child
 * activities as intent extras through startActivityForResult and comes back through
 * onActivityResult, which branches on the request code stored just before each launch.
 */
package com.dradarex.arbitrand;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.media.SoundPool.OnLoadCompleteListener;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.Chronometer.OnChronometerTickListener;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

public class Match  extends Activity implements OnClickListener {
	  /**
	   * Set to true by the SoundPool load listener when a sample finishes loading.
	   */
	  boolean loaded = false;
	  /**
	   * Request code written just before each startActivityForResult: 1 for the home team, 2 for
	   * visitors, 4 for warnings, 5 for suspensions and 6 for disqualifications. onActivityResult
	   * branches on these values.
	   */
	  int CODE_DE_MON_ACTIVITE;
	  /**
	   * Team colours start at -1 and become a Color int once onActivityResult maps the chosen
	   * code. They are forwarded to every card screen as couLoc and coulVis.
	   */
	  int couloc = -1;
	  int coulVis = -1;
	  /**
	   * Half length in seconds, set from the seek bar. While it is 0, Start refuses to run the
	   * clock.
	   */
	  int MitempSec = 0;
      /**
       * Elapsed second of play at which the first queued suspension ends. The tick listener
       * compares it with tempJoue, and -1 means nothing is pending.
       */
      int prochaine2Min = 2000;
      /**
       * Whole seconds played in the current half, recomputed on every tick as -lastPause/1000.
       */
      long tempJoue = 0;
	  /**
	   * Chronometer base minus the current time, which is the negative elapsed time in
	   * milliseconds. After 90 s of play it is -90000, so Start sets the base to now - 90000 and
	   * the display resumes at 01:30.
	   */
	  private long lastPause=0;
	  private String Mitemps ="00:00";
	  /**
	   * Sample ids returned by SoundPool.load, used later by play for the half-end whistle and the
	   * suspension-end sound.
	   */
	  private int sonFin, son2min;
	  private SoundPool soundPool;
	  
	  
	  /**
	   * True while the clock is stopped. Seek bar moves only change the half length while it is
	   * true, and the disqualification and suspension buttons only pause the clock when it is
	   * false.
	   */
	  private boolean blocage = true;
	  String clubLoc ="Gap HB",clubvis ="Choisir",startStop="",temp2="";
	  /**
	   * tab2minLoc and tab2minVis hold sorted, comma-separated shirt numbers of suspended players
	   * per team. tab2minTot joins them as "home/visitors" and holds " 2 Min " when nothing has
	   * been recorded.
	   */
	  String tab2minTot=" 2 Min ", tab2minVis="", tab2minLoc="", tpsRentre2min="";
	  
	  String [] tmpRetourSec = new String[2];
	  String [] tab2minL = new String[20];
	  /**
	   * Queue of "mm:ss" suspension end times, with the next one at index 0. It is terminated by
	   * the first null, and the shifting and appending loops rely on that terminator.
	   */
	  String [] tpsSortie2min = new String[20];
	  String [] tab2minV = new String[20];
	  String [] tab2minCoupe = new String[2];
	  
	  @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.feuilmatch);
	        // Keeps the screen on for the whole match and fixes portrait orientation, so a
	        // rotation does not by default recreate the activity and drop the score, clock and
	        // suspension state held in fields.
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	        
	        final TextView loc = (TextView)findViewById(R.id.Equi1);
	        final TextView visit = (TextView)findViewById(R.id.Equi2);
	      
	        final TextView ScoreLoc = (TextView)findViewById(R.id.ScoreLoc);
	        final TextView ScoreVis = (TextView)findViewById(R.id.ScoreVis);
	        
	        final TextView ChoixMT = (TextView)findViewById(R.id.ChoixMT);
	        final Button LocPlus = (Button)findViewById(R.id.LocPlus);
	        final Button nouveau = (Button)findViewById(R.id.nouveau);
	        final Button MtSuiv = (Button)findViewById(R.id.MtSuiv);
	        final Button LocMoins = (Button)findViewById(R.id.LocMoins);
	        final Button VisPlus = (Button)findViewById(R.id.VisPlus);
	        final Button VisMoins = (Button)findViewById(R.id.VisMoins);
	        final Button Start = (Button)findViewById(R.id.Start);
	        final Button Jaune = (Button)findViewById(R.id.Jaune);
	        final Button Rouge = (Button)findViewById(R.id.Rouge);
	        final Button Min2 = (Button)findViewById(R.id.Min2);
	        final Chronometer Chrono = (Chronometer)findViewById(R.id.Chrono);
	        final SeekBar SkBar = (SeekBar)findViewById(R.id.SkBar);
	        final Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
	       
	        Jaune.setVisibility(Button.VISIBLE);
	    	Rouge.setVisibility(Button.VISIBLE);
	    	Min2.setVisibility(Button.VISIBLE);
	    	
	        // Volume keys adjust the music stream, the same stream the SoundPool plays on, so the
	        // user controls the alert loudness.
	        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
	        soundPool.setOnLoadCompleteListener(new OnLoadCompleteListener() {
	        	@Override
				public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
					loaded = true;
				}
			});
	        // Loading is asynchronous. The returned ids are valid at once as handles but only play
	        // after the load listener has fired.
	        sonFin = soundPool.load(this, R.raw.sifflet, 1); 
	        son2min = soundPool.load(this, R.raw.fin2, 1);
	    	 
	    	Rouge.setOnClickListener(new OnClickListener() {
	    		@Override
	    		public void onClick(View v) {
	    			// A running clock is paused exactly as Stop would pause it, storing lastPause
	    			// and re-enabling the locked buttons, so time does not run while the
	    			// disqualification screen is open.
	    			if (blocage==false){
	    				lastPause=(Chrono.getBase()- SystemClock.elapsedRealtime());
	    	            Start.setText("Start");
		    			Chrono.stop();
		    			Chrono.setTextColor(Color.BLACK);
		    			Start.setClickable(true);
		    			nouveau.setClickable(true);
		    			MtSuiv.setClickable(true);       			
		    			blocage=true;
	    			}
	    		Intent expul = new Intent( Match.this, Rouge.class );
	
	    		// After a result with request code 6, the button text is "a1,a2,a3/a4,a5,a6", with
	    		// home numbers before the slash and visitors after it. Only the untouched default
	    		// label skips the parsing below.
	    		String Chaine = (String) Rouge.getText();
	    		String dep =" Disqu. ";
	    		if (Chaine.equals(dep)){
	    			String clubLoc = loc.getText().toString();
	    			String clubvis = visit.getText().toString();	
	    			expul.putExtra("couLoc",couloc );
		    		expul.putExtra("clubLoc",clubLoc ); 
		    		expul.putExtra("coulVis",coulVis );
		    		expul.putExtra("clubVis",clubvis );
	    		}
	    		else {
	    			String clubLoc = loc.getText().toString();
	    			String clubvis = visit.getText().toString();
	    			expul.putExtra("couLoc",couloc );
	    			expul.putExtra("clubLoc",clubLoc ); 
	    			expul.putExtra("coulVis",coulVis );
	    			expul.putExtra("clubVis",clubvis );
	    			// Splitting on comma or slash keeps the six slots in place, and empty slots
	    			// are skipped without shifting the others. For example "4,7,/9,," splits to
	    			// [4, 7, "", 9] because trailing empties are dropped, which sends j0=4, j1=7
	    			// and j3=9.
	    			String[] tabS = Chaine.split("[,/]");
	    			int nbreElements = tabS.length;
	    			for (int i=0; i<nbreElements; i++) {	
				    	if(!tabS[i].equals("")){
					    	if(i==0){
	       			    			expul.putExtra("j0",tabS[i] );
					    	}
					    	if(i==1){
	    			    			expul.putExtra("j1",tabS[i] );
					    	}
					    	if(i==2){
	    			    			expul.putExtra("j2",tabS[i] );
					    	}
					    	if(i==3){
		    			    		expul.putExtra("j3",tabS[i] );
					    	}
					    	if(i==4){
	    			    			expul.putExtra("j4",tabS[i] );
					    	}
					    	if(i==5){
	    			    			expul.putExtra("j5",tabS[i] );
					    	}   		 
			    		}				 
	    			}
	    		} 	
				 
				// Code 6 routes the returned a1..a6 extras back into the Rouge label in
				// onActivityResult.
				CODE_DE_MON_ACTIVITE=6;
				startActivityForResult(expul,CODE_DE_MON_ACTIVITE); 
			}

		});
	      
	    Jaune.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
    		// Unlike the disqualification and suspension buttons, this handler leaves the clock
    		// running.
    		Intent avert = new Intent( Match.this, Avertissement.class );
    		String Chaine = (String) Jaune.getText();
    		String dep = "Avert.";
    		if (Chaine.equals(dep)){
    			// This handler assigns the clubLoc and clubvis fields rather than locals. The
    			// suspension result compares its team name against those fields.
    			clubLoc = loc.getText().toString();
	    		clubvis = visit.getText().toString();
	    		avert.putExtra("couLoc",couloc );
		    	avert.putExtra("clubLoc",clubLoc ); 
		    	avert.putExtra("coulVis",coulVis );
		    	avert.putExtra("clubVis",clubvis );		    	
	    	}
	    	else {
				clubLoc = loc.getText().toString();
				clubvis = visit.getText().toString();
				avert.putExtra("couLoc",couloc );
				avert.putExtra("clubLoc",clubLoc ); 
				avert.putExtra("coulVis",coulVis );
				avert.putExtra("clubVis",clubvis );
				// The text uses the same six-slot "a,b,c/d,e,f" layout written by onActivityResult
				// for code 4. Positions 0–2 map to home slots and 3–5 to visitor slots.
				String[] tabS = Chaine.split("[,/]");
				int nbreElements = tabS.length;
				for (int i=0; i<nbreElements; i++) {	
		    		if(!tabS[i].equals("")){
			    		if(i==0){
	   			    			avert.putExtra("j0",tabS[i] );
			    		}
			    		if(i==1){
	   			    			avert.putExtra("j1",tabS[i] );
			    		}
			    		if(i==2){
	   			    			avert.putExtra("j2",tabS[i] );
			    		}
			    		if(i==3){
		   			    		avert.putExtra("j3",tabS[i] );
			    		}
			    		if(i==4){
	   				    		avert.putExtra("j4",tabS[i] );
			    		}   
			    		if(i==5){
	   				    		avert.putExtra("j5",tabS[i] );
			    		}   
		    		}				 
				} 
			}
	    		  
		// Code 4 sends the returned warnings back to the Jaune label.
		CODE_DE_MON_ACTIVITE=4;
		startActivityForResult(avert,CODE_DE_MON_ACTIVITE);
			}
		});
		
		Min2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			// This pauses the clock like Stop does, so the current elapsed time is frozen in
			// lastPause. onActivityResult later uses that time as the base for the suspension end
			// time.
			if (blocage==false){
				lastPause=(Chrono.getBase()- SystemClock.elapsedRealtime());
	            Start.setText("Start");
    			Chrono.stop();
    			Chrono.setTextColor(Color.BLACK);
    			Start.setClickable(true);
    			nouveau.setClickable(true);
    			MtSuiv.setClickable(true);       			
    			blocage=true;
	    			}
	    	Intent min = new Intent( Match.this, Min2.class );
	    	// The recorded suspensions are read from tab2minTot rather than the button label,
	    	// because the label shows the next end time.
	    	String Chaine = tab2minTot;
    		String dep = " 2 Min ";
	    	if (Chaine.equals(dep)==false){
    			String clubLoc = loc.getText().toString();
    			String clubvis = visit.getText().toString();
    			min.putExtra("couLoc",couloc );
	    		min.putExtra("clubLoc",clubLoc ); 
	    		min.putExtra("coulVis",coulVis );
	    		min.putExtra("clubVis",clubvis );
	    		
	    		// The "home/visitors" string is split at the slash. Home numbers go out as j0..j9
	    		// and visitor numbers as j10..j19.
	    		tab2minCoupe  = Chaine.split("[/]");
	    		tab2minL = tab2minCoupe[0].split("[,]");
	    		int nbreElementsLoc = tab2minL.length;
	   	    	for (int i=0; i<nbreElementsLoc; i++) {	
	    			if(!tab2minL[i].equals("")){
	    				if(i==0){
	    					min.putExtra("j0",tab2minL[i] );
	    				}
	    				if(i==1){
	    			    	min.putExtra("j1",tab2minL[i] );
	    				}
	    				if(i==2){
	    			    	min.putExtra("j2",tab2minL[i] );
	    				}
	    				if(i==3){
	    			    	min.putExtra("j3",tab2minL[i] );
	    				}
	    				if(i==4){
	    			    	min.putExtra("j4",tab2minL[i] );
	    				}
	    				if(i==5){
	    			    	min.putExtra("j5",tab2minL[i] );
	    				}
	    				if(i==6){
	    			    	min.putExtra("j6",tab2minL[i] );
	    				}
	    				if(i==7){
	    			    	min.putExtra("j7",tab2minL[i] );
	    				}
	    				if(i==8){
	    			    	min.putExtra("j8",tab2minL[i] );
	    				}
	    				if(i==9){
	    			    	min.putExtra("j9",tab2minL[i] );
	    				}
    				}	  
    			}
				// When only home suspensions exist, the visitor part holds the placeholder "x".
				// That keeps split returning two parts, since a trailing empty part would be
				// dropped and index 1 would not exist.
				if (tab2minCoupe[1].equals("x")==false){
	    			tab2minV = tab2minCoupe[1].split("[,]");
	    		   	int nbreElementsVis = tab2minV.length;
	    		   	for (int i=0; i<nbreElementsVis; i++) {	
	    		   	    if(i==0){
	    		    		min.putExtra("j10",tab2minV[i] );
	    		    	}
	    		    	if(i==1){
	    		    		min.putExtra("j11",tab2minV[i] );
	    		    	}
	    		    	if(i==2){
	    		    		min.putExtra("j12",tab2minV[i] );
	    		    	}
	    		    	if(i==3){
	    		    		min.putExtra("j13",tab2minV[i] );
	    		        }
	    		    	if(i==4){
	    		    		min.putExtra("j14",tab2minV[i] );
	    		    	}
	    		    	if(i==5){
	    		    		min.putExtra("j15",tab2minV[i] );
	    		    	}
	    		    	if(i==6){
	    		    		min.putExtra("j16",tab2minV[i] );
	    		    	}
	    		    	if(i==7){
	    		    		min.putExtra("j17",tab2minV[i] );
	    		    	}
	    		    	if(i==8){
	    		    		min.putExtra("j18",tab2minV[i] );
	    		    	}
	    		    	if(i==9){
	    		    		min.putExtra("j19",tab2minV[i] );
	    		    	}
	    		    	if(i==20){
	    		    		min.putExtra("j20",tab2minV[i] );
	    		    	}
	    		    }
		    			} 
    	}	
    	else{
	    		String clubLoc = loc.getText().toString();
	    		String clubvis = visit.getText().toString();
	    		min.putExtra("couLoc",couloc );
		    	min.putExtra("clubLoc",clubLoc ); 
		    	min.putExtra("coulVis",coulVis );
		    	min.putExtra("clubVis",clubvis );		    	
	    	}
		// Code 5 makes onActivityResult record the returned player and queue the end time of their
		// suspension.
		CODE_DE_MON_ACTIVITE=5;
	    startActivityForResult(min,CODE_DE_MON_ACTIVITE);
		  }
		});
		
		MtSuiv.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Asks for confirmation before starting another half. Scores and recorded cards
				// are kept.
				Builder confirmMTps = new AlertDialog.Builder(Match.this);
				confirmMTps.setTitle("Demande de confirmation");
				confirmMTps.setMessage("Etes vous sûr de vouloir commencer une autre mi-temps ?");
				confirmMTps.setPositiveButton("Oui", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					// Only the display and lastPause are reset. The next Start computes its base
					// from lastPause=0, so the new half counts from zero.
					Chrono.setText("00:00");
					Chrono.setTextColor(Color.BLACK); 
					Start.setClickable(true);
					lastPause=0;
		    		}
		  		});
				confirmMTps.setNegativeButton("Non",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				confirmMTps.show();
			}
		});
		
		nouveau.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Uses a two-step dialog: confirm the reset, then choose whether the half length
				// is kept.
				Builder confirmNouvMatch = new AlertDialog.Builder(Match.this);
        		confirmNouvMatch.setTitle("Demande de confirmation");
        		confirmNouvMatch.setMessage("Etes vous sûr de vouloir réinitialiser ?");
        		confirmNouvMatch.setPositiveButton("Oui", new DialogInterface.OnClickListener() {
        		public void onClick(DialogInterface dialog, int which) {
        			Builder TpsJeu = new AlertDialog.Builder(Match.this);
        			TpsJeu.setTitle("Temps de jeu");
        			TpsJeu.setMessage("Le durée du prochain match sera-t-elle identique au précédent ?");
        			TpsJeu.setPositiveButton("Oui", new DialogInterface.OnClickListener() {
        				// Keeps MitempSec and the slider, so Start works at once with the previous
        				// half length. Scores, cards, the suspension queue and both team lists are
        				// cleared.
        				public void onClick(DialogInterface dialog, int which) {
        					Chrono.setText("00:00");
        					Chrono.setTextColor(Color.BLACK);
        					ScoreLoc.setText("0");
        					ScoreVis.setText("0");
        					blocage = true;
        					lastPause=0;
        					loc.setClickable(true);
        					visit.setClickable(true);
        					Start.setClickable(true);
        					tab2minTot = " 2 Min ";
        		        	Button Min2 = (Button)findViewById(R.id.Min2);
        		        	Min2.setText(tab2minTot);
        		        	for (int i=0; i<tpsSortie2min.length; i++) {
        		        		tpsSortie2min[i] = null;
        		        	}
        		        	tab2minVis="";tab2minLoc="";
        		        	// With -1, no tick matches, so no suspension alert fires until a new
        		        	// suspension is recorded.
        		        	prochaine2Min = -1;
                			Jaune.setText("Avert.");
	    					Rouge.setText(" Disqu. ");
        				}
        			});
            		TpsJeu.setNegativeButton("Non", new DialogInterface.OnClickListener() {
            			public void onClick(DialogInterface dialog, int which) {
            				ChoixMT.setText("00:00");
            				Chrono.setText("00:00");
            				Chrono.setTextColor(Color.BLACK);
            				ScoreLoc.setText("0");
            				ScoreVis.setText("0");
            				blocage = true;
            				// Because blocage was just set to true, moving the slider back to 0
            				// from another value fires onProgressChanged, which sets MitempSec to
            				// 0. Start then demands a new length.
            				SkBar.setProgress(0);
            				lastPause=0;
            				loc.setClickable(true);
            				visit.setClickable(true);
            				Start.setClickable(true);
            				tab2minTot = " 2 Min ";
        		        	Button Min2 = (Button)findViewById(R.id.Min2);
        		        	Min2.setText(tab2minTot);
        		        	for (int i=0; i<tpsSortie2min.length; i++) {
        		        		tpsSortie2min[i] = null;
        		        	}
        		        	tab2minVis="";tab2minLoc="";
        		        	prochaine2Min = -1;
                			Jaune.setText("Avert.");
	    					Rouge.setText(" Disqu. ");
            			}
            		});
            		TpsJeu.show();
        		}
        		});
        		confirmNouvMatch.setNegativeButton("Non", new DialogInterface.OnClickListener() {
        			public void onClick(DialogInterface dialog, int which) {
        				Toast.makeText(getApplicationContext(),"Reprise possible", Toast.LENGTH_SHORT).show();
        			}
        		});
        		confirmNouvMatch.show();
		   }
		});	
		
		SkBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener(){
	    	    @Override
	    	   public void onProgressChanged(SeekBar seekBar, int progress,  boolean fromUser) {
	    		if (blocage==true){
	    		int temp = progress*30/100;
        		MitempSec = temp*60;
        		Mitemps = String.valueOf(temp)+(":00");
    			ChoixMT.setText(Mitemps);
    	    	}  
	    	}
	    	    @Override
	    	   public void onStartTrackingTouch(SeekBar seekBar) {
	    	   }
	    	    @Override
	    	   public void onStopTrackingTouch(SeekBar seekBar) {
	    	              // Passing a null receiver only returns the last sticky battery broadcast
	    	              // and registers nothing. Level divided by scale gives the charge, so
	    	              // 15/100 shows 15.0% and triggers the alert below 20.
	    	              IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
	    	              Intent batteryStatus = registerReceiver(null, ifilter);
	    	          	  int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
	    	   		   	  int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
	    	   		   	  float batteryPct = level / (float)scale * 100;	
	    	   		   	  Toast.makeText(getApplicationContext(),"Le reste de batterie est "+batteryPct+"%", Toast.LENGTH_SHORT).show();
	    	   		   	if(batteryPct < 20){
	    	   		   		Builder AlBatery = new AlertDialog.Builder(Match.this);
	    	   		   		AlBatery.setTitle("Alerte batterie");
	    	   		   		AlBatery.setMessage("Il ne vous reste que "+batteryPct+"% de batterie disponible");
	    	   		   		AlBatery.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
	    	   		   			public void onClick(DialogInterface dialog, int which) {
	    	   		   			}
	    	   		   		});
	    	   		   	  AlBatery.show();
	    	   		   	}
	    	   	}
		});
		
		Start.setOnClickListener(new OnClickListener() {
		@Override
   	    public void onClick(View v) {
		// A half length must be chosen first, otherwise the end-of-half test on each tick would
		// compare against 0.
		if (MitempSec==0){
			Toast.makeText(getApplicationContext(),"Vous devez définir la durée de la mi-temps grâce au curseur vert ", Toast.LENGTH_SHORT).show();	
    			}
		else {
			startStop = Start.getText().toString();		
			// The button label is the only record of whether the clock is running, so its exact
			// text "Start" or "Stop" drives the toggle.
			if( startStop.equals("Start")) {
	        	    Start.setText("Stop");
	        	    // New match and next half are locked while the clock runs and unlocked again
	        	    // when it stops; team choice stays locked until a new match.
	        	    loc.setClickable(false);
	    			visit.setClickable(false);
	    			SkBar.setClickable(false);
	    			nouveau.setClickable(false);
	    			MtSuiv.setClickable(false);
	    			blocage=false;
	        	    // Setting the base to now plus the stored negative offset resumes counting
	        	    // from where the clock stopped. Right after a reset the offset is 0.
	        	    Chrono.setBase(SystemClock.elapsedRealtime() + lastPause);
	        	    Chrono.start();
	        	    Chrono.setTextColor(Color.RED);
			      } 
		   else {
			   // The elapsed time is saved as a negative offset before stopping, so the next Start
			   // can resume from it.
			   lastPause=(Chrono.getBase()- SystemClock.elapsedRealtime());
			   Chrono.stop();
			   Chrono.setTextColor(Color.BLACK);
			   Start.setClickable(true);
			   nouveau.setClickable(true);
			   MtSuiv.setClickable(true);  
			  	blocage=true;
	          	Start.setText("Start");
		       }
		}
   	    }
	});
	    
			Chrono.setOnChronometerTickListener(new OnChronometerTickListener() {
		 public void onChronometerTick(Chronometer chronometer) {
			// Runs on every chronometer tick, once per second.
			temp2 = (String)Chrono.getText();
			// lastPause is refreshed every second so the pause code in the card handlers and the
			// suspension timing in onActivityResult see the current elapsed time.
			lastPause=(Chrono.getBase()- SystemClock.elapsedRealtime());
			tempJoue = -lastPause/1000;
	        // The test uses exact equality, so it fires once, on the tick whose whole-second count
	        // equals the queued end time.
	        if (tempJoue == prochaine2Min){
	        	AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
	    	    float actualVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	    	    float maxVolume = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	    	    // Playback volume is the current music volume as a fraction of its maximum. For
	    	    // example 6 of 15 plays at 0.4.
	    	    float volume = actualVolume / maxVolume;
   		    	soundPool.play(son2min, volume, volume, 1, 0, 1f);
   		    	vib.vibrate(300);
   		    	int i=0;
				// Shifts the queue left over the expired head until the null terminator. For
				// example ["03:10","05:00",null] becomes ["05:00",null], and the freed last slot
				// is cleared just below.
				for (i=0; tpsSortie2min[i+1]!=null; i++) {
					tpsSortie2min[i]=tpsSortie2min[i+1];
					}
				tpsSortie2min[i]=null;
				if (tpsSortie2min[0]!=null){
		    		Min2.setText(tpsSortie2min[0]);
		    		String[] tmpRetourSec = tpsSortie2min[0].split(":");
					// The next target is rebuilt from "mm:ss". "05:00" gives 5*60+0 = 300 seconds.
					prochaine2Min =  Integer.parseInt(tmpRetourSec[0])*60 + Integer.parseInt(tmpRetourSec[1]);
		    		
		    	}
		    	else {
		    		Min2.setText("2 Min");
		    		prochaine2Min = -1;        		
		    	}
	    	}
	        // The half ends when the whole seconds reach MitempSec. The clock stops, the whistle
	        // plays and the counters are reset so the next Start begins at zero.
	        if (tempJoue == MitempSec){
	        	Chrono.stop();
	        	Start.setText("Start");
  			   	AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
  			    float actualVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
  			    float maxVolume = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
  			    float volume = actualVolume / maxVolume;
  			    soundPool.play(sonFin, volume, volume, 1, 0, 1f);
  			    // The vibration pattern alternates wait and vibrate durations in milliseconds. The
  			    // -1 plays it once without repeating.
  			    long[] pattern = { 50, 500, 300, 500, 300, 500, 300};
  			    vib.vibrate(pattern,-1);
  			    nouveau.setClickable(true);
  				MtSuiv.setClickable(true);
  			    lastPause=0;
  			    blocage=true;
  			    Chrono.setText("00:00");
  		   	}
	        }});
 	    
			
	 		LocPlus.setOnClickListener(new OnClickListener() {	          
	    		@Override
	    		 public void onClick(View v) {
	    			// The displayed text itself is the score. It is parsed, incremented and
	    			// written back.
	    			Integer ButLoc = Integer.valueOf(ScoreLoc.getText().toString());
	    			ButLoc++;
	    			ScoreLoc.setText(String.valueOf(ButLoc));
		    			
	    			}
	    	    });
	 			
	 		VisPlus.setOnClickListener(new OnClickListener() {
	  		@Override
	  		public void onClick(View v) {
	   			Integer ButVis = Integer.valueOf(ScoreVis.getText().toString());
	   			ButVis++;
	   			ScoreVis.setText(String.valueOf(ButVis));
	   			}
	   		});
	 		 
	 		LocMoins.setOnClickListener(new OnClickListener() {
	   		@Override
	   		public void onClick(View v) {
	    			Integer ButLoc = Integer.valueOf(ScoreLoc.getText().toString());
	    			ButLoc--;
	    			// Scores are clamped at zero, and a short vibration confirms each decrement.
	    			if (ButLoc<0){
	    				ButLoc=0;
	    			}
	    			ScoreLoc.setText(String.valueOf(ButLoc));
	    			vib.vibrate(200);
	    			}
	      	    });
	  			
	  		VisMoins.setOnClickListener(new OnClickListener() {
	   		@Override
	   		public void onClick(View v) {
	    			Integer ButVis = Integer.valueOf(ScoreVis.getText().toString());
	    			ButVis--;
	    			if(ButVis < 0){
	    				ButVis =0;
	    			}
	    			ScoreVis.setText(String.valueOf(ButVis));
	    			vib.vibrate(200);
	    			}
	    		});
	  
	    loc.setOnClickListener(new OnClickListener() {
    			public void onClick(View view) {
    	    		// Opens the team picker with slot 1 and a default club name. Request code 1
    	    		// routes the chosen name and colour to the home label.
    	    		Intent ii = new Intent(Match.this, Recup_info.class);
    	    		ii.putExtra("equip",1);
    	    		ii.putExtra("club","Gap HB" );    		
    	    		CODE_DE_MON_ACTIVITE=1;
    	    		startActivityForResult(ii,CODE_DE_MON_ACTIVITE); 
    			}
          });
	    
  		visit.setOnClickListener(new OnClickListener() {
  				public void onClick(View view) {
  		    		// Same as the home picker, with slot 2 and request code 2 for the visitor
  		    		// label.
  		    		Intent ii = new Intent(Match.this, Recup_info.class);
  		    		ii.putExtra("equip",2);
  		    		ii.putExtra("club","Visiteur" );    		
  		    		CODE_DE_MON_ACTIVITE=2;
  		    		startActivityForResult(ii,CODE_DE_MON_ACTIVITE); 
  				}
        });
	}
	 
	   @Override 
	   protected void onActivityResult(int requestCode, int resultCode, Intent hii) {
		   super.onActivityResult(requestCode, resultCode, hii);
		   
		   if (requestCode == 1){  
			   final TextView loc = (TextView)findViewById(R.id.Equi1);
			   // The picker returns a club name and a colour code. Codes 1 to 9 are mapped to
			   // Color values, and dark or light backgrounds also switch the text colour for
			   // contrast. Any other code stays as the raw int used for the background.
			   String def = hii.getStringExtra("club");
			   couloc = hii.getIntExtra("coul",0);
			   switch (couloc){
				   case 1 : couloc = Color.BLACK;loc.setTextColor(Color.WHITE);break;
				   case 2 : couloc = Color.RED;break;
				   case 3 : couloc = Color.rgb(255, 127, 0) ;loc.setTextColor(Color.BLACK);break;
				   case 4 : couloc = Color.GREEN;break;
				   case 5 : couloc = Color.GRAY;break;
				   case 6 : couloc = Color.YELLOW;loc.setTextColor(Color.BLACK);break;
				   case 7 : couloc = Color.WHITE;loc.setTextColor(Color.BLACK);break;
				   case 8 : couloc = Color.BLUE;break;
				   case 9 : couloc = Color.MAGENTA;break;
			   }
			   loc.setText(def);	 	  			
			   clubLoc = def;
			   loc.setBackgroundColor(couloc);
		   }
		   if (requestCode == 2){  
			   final TextView visit = (TextView)findViewById(R.id.Equi2);
			   String def = hii.getStringExtra("club");
			   coulVis = hii.getIntExtra("coul",0);
			   switch (coulVis){
			   case 1 : coulVis = Color.BLACK;visit.setTextColor(Color.WHITE);break;
			   case 2 : coulVis = Color.RED;break;
			   case 3 : coulVis = Color.rgb(255, 127, 0) ;visit.setTextColor(Color.BLACK);break;
			   case 4 : coulVis = Color.GREEN;break;
			   case 5 : coulVis = Color.GRAY;break;
			   case 6 : coulVis = Color.YELLOW;visit.setTextColor(Color.BLACK);break;
			   case 7 : coulVis = Color.WHITE;visit.setTextColor(Color.BLACK);break;
			   case 8 : coulVis = Color.BLUE;break;
			   case 9 : coulVis = Color.MAGENTA;break;
			   }
				   visit.setText(def);	 	  			
				   clubvis = def;
				   visit.setBackgroundColor(coulVis);
		    	   // A visitor name of "d" or "D" shows the three card buttons, and "s" or "S"
		    	   // hides them. Any other name leaves their visibility unchanged.
		    	   if (def.equals("d") || def.equals("D")){
			    		Button Jaune = (Button)findViewById(R.id.Jaune);
			    		Button Rouge = (Button)findViewById(R.id.Rouge);
			    		Button Min2 = (Button)findViewById(R.id.Min2);
			    		Jaune.setVisibility(Button.VISIBLE);
			    		Rouge.setVisibility(Button.VISIBLE);
			    		Min2.setVisibility(Button.VISIBLE);
		    	}
		    	if (def.equals(("s"))|| def.equals("S")){
		    		Button Jaune = (Button)findViewById(R.id.Jaune);
		    		Button Rouge = (Button)findViewById(R.id.Rouge);
		    		Button Min2 = (Button)findViewById(R.id.Min2);
		    		Jaune.setVisibility(Button.INVISIBLE);
		    		Rouge.setVisibility(Button.INVISIBLE);
		    		Min2.setVisibility(Button.INVISIBLE);
		    	}
		   }
		   if (requestCode == 4){
	    		// Missing slots become empty strings so the joined text always has six positions.
	    		// The Jaune handler relies on this to re-split the text into j0..j5.
	    		String avert1 = hii.getStringExtra("a1");
	    		if (avert1 == null){
				  avert1 ="";
				 }
	    		 String avert2 = hii.getStringExtra("a2");
				 if (avert2 == null){
					 avert2 ="";
				 }
				 String avert3 = hii.getStringExtra("a3");
				 if (avert3 == null){
				 	avert3 ="";
				 }
				 String avert4 = hii.getStringExtra("a4");
				 if (avert4 == null){
					 avert4 ="";
				 }
				  String avert5 = hii.getStringExtra("a5");
				 if (avert5 == null){
					 avert5 ="";
				 }
				  String avert6 = hii.getStringExtra("a6");
				 if (avert6 == null){
					 avert6 ="";
				 }
				 Button Jaune = (Button)findViewById(R.id.Jaune);
				 // The text is laid out as "a1,a2,a3/a4,a5,a6". For example a1="4" and a4="9" give
				 // "4,,/9,,", which is 7 characters, so the text size is left alone.
				 String avertimt = avert1+","+avert2+","+avert3+"/"+avert4+","+avert5+","+avert6;
				 if (avertimt.length()>8){
						Jaune.setTextSize(14);	
				  }
				 Jaune.setText(avertimt);	  
		   }
		   if (requestCode == 6){
	    		String avert1 = hii.getStringExtra("a1");
	    		if (avert1 == null){
				  avert1 ="";
				 }
	    		 String avert2 = hii.getStringExtra("a2");
				 if (avert2 == null){
					 avert2 ="";
				 }
				 String avert3 = hii.getStringExtra("a3");
				 if (avert3 == null){
				 	avert3 ="";
				 }
				 String avert4 = hii.getStringExtra("a4");
				 if (avert4 == null){
					 avert4 ="";
				 }
				  String avert5 = hii.getStringExtra("a5");
				 if (avert5 == null){
					 avert5 ="";
				 }
				  String avert6 = hii.getStringExtra("a6");
				 if (avert6 == null){
					 avert6 ="";
				 }
				 Button Rouge = (Button)findViewById(R.id.Rouge);
				 // Uses the same six-slot layout as the warning branch, written to the Rouge
				 // label.
				 String avertimt = avert1+","+avert2+","+avert3+"/"+avert4+","+avert5+","+avert6;
				 if (avertimt.length()>8){
						Rouge.setTextSize(14);	
				  }
				 Rouge.setText(avertimt);		  
		   }
		    // This reminder appears after every returned result, including team selection.
		    Toast.makeText(getApplicationContext(),"Pensez à redémarer le chronomètre", Toast.LENGTH_SHORT).show();
		  if (requestCode == 5){  	 
			  	Chronometer Chrono = (Chronometer)findViewById(R.id.Chrono);
			  	Button Min2 = (Button)findViewById(R.id.Min2);
	    		String club = hii.getStringExtra("equipe");
	    		String numero = hii.getStringExtra("numero");
	    		// Only a team name equal to one of the current club fields is recorded. Both
	    		// fields are updated by team selection and by the warning button.
	    		if (club.equals(clubLoc) || club.equals(clubvis)){
	    			if (club.equals(clubLoc)){
	    				tpsRentre2min= (String)Chrono.getText();
						if (tab2minLoc != ""){
		     	    		// Appends the new shirt number and sorts the list numerically with a
		     	    		// pairwise swap sort. For example "7,4" plus "4" becomes
		     	    		// ["4","4","7"].
		     	    		tab2minLoc = tab2minLoc + "," + numero ;
		     	    		String[] tab2minL = tab2minLoc.split("[,]");
		     	    		Integer aux,aux2 = 0;
		     	    		aux=0;
		     	    		
		     	    		
		     	    		for (aux =0; aux+1 < tab2minL.length ; aux++){
		     	    		    for (aux2=aux+1; aux2 < tab2minL.length ; aux2++){
		     	    		          if (Integer.parseInt(tab2minL[aux2]) < Integer.parseInt(tab2minL[aux])){
		     	    		    	   String tmp = tab2minL[aux]; 
		     	    		    	   tab2minL[aux]=tab2minL[aux2];
		     	    		    	   tab2minL[aux2]=tmp;
		     	    		          }
		     	    		    }
		     	    		}
		     	    		tab2minLoc ="";
		     	    		
		     	    		String max3fois2 = String.valueOf(numero);
		     	    		Integer cptMax = 0;	     	    		
		     	    		// Counts how often the new number appears in the sorted list and warns
		     	    		// on the third occurrence. The same loop rebuilds the comma-separated
		     	    		// text in sorted order.
		     	    		for (aux =0; aux < tab2minL.length ; aux++){
		     	    		if(max3fois2.equals(tab2minL[aux])){
		     	    			cptMax ++;
		     	    			if(cptMax==3){
		     	    				Builder Rouge = new AlertDialog.Builder(Match.this);
		     	    				Rouge.setTitle("Alerte 3 fois 2 minutes");
		     	    				Rouge.setMessage("Ce joueur a déjà pris 3 fois 2 minutes. Vous devez lui mettre un carton rouge");
		     	    				Rouge.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
		     	    					public void onClick(DialogInterface dialog, int which) {
		     	    					}
		     	    				});
		     	    				Rouge.show();
		     	    			}			     	    						
		     	    		}
		     	    			if (tab2minLoc == "") {
		     	    				tab2minLoc = tab2minL[aux];
		     	    			}
		     	    			else {
		     	    			tab2minLoc = tab2minLoc + "," + tab2minL[aux];	    				
		     	    			}
		     	    		}
		     	    	}
	    				else {
	    					// The first home suspension starts the list. If no visitor suspension
	    					// exists yet, the visitor part becomes "x" so tab2minTot keeps two
	    					// slash parts.
	    					tab2minLoc = numero;
	    					if (tab2minVis == "") {
			     	    		tab2minVis = "x";
	    					}
	    				}
	    			}
	    			if (club.equals(clubvis)){
	    				tpsRentre2min= (String)Chrono.getText();
	    				// The "x" placeholder is dropped before the first real visitor number is
	    				// stored.
	    				if(tab2minVis.equals("x")){
	    					tab2minVis = "";
	    				}
						if (tab2minVis != ""){
							tab2minVis = tab2minVis + "," + numero ;
	     	    		    String[] tab2minL = tab2minVis.split("[,]");
	     	    		    Integer aux,aux2 = 0;
	     	    		    aux=0;     	    		
	     	    		    for (aux =0; aux+1 < tab2minL.length ; aux++){
		     	    		    for (aux2=aux+1; aux2 < tab2minL.length ; aux2++){
		     	    		          if (Integer.parseInt(tab2minL[aux2]) < Integer.parseInt(tab2minL[aux])){
		     	    		        	  String tmp = tab2minL[aux]; 
		     	    		        	  tab2minL[aux]=tab2minL[aux2];
		     	    		        	  tab2minL[aux2]=tmp;	
		     	    		          }
		     	    		    }
	     	    		    }
	     	    		    tab2minVis ="";
	     	    		    String max3fois2 = String.valueOf(numero);
	     	    		    Integer cptMax = 0;	
	     	    		    for (aux =0; aux < tab2minL.length ; aux++){
	     	    		    	if(max3fois2.equals(tab2minL[aux])){
	     	    		    		cptMax ++;
			     	    			if(cptMax==3){
			     	    				Builder Rouge = new AlertDialog.Builder(Match.this);
			     	    				Rouge.setTitle("Alerte 3 fois 2 minutes");
			     	    				Rouge.setMessage("Ce joueur a déjà pris 3 fois 2 minutes. Vous devez lui mettre un carton rouge");
			     	    				Rouge.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			     	    					public void onClick(DialogInterface dialog, int which) {
			     	    					}
			     	    				});
			     	    				Rouge.show();
			     	    			}			     	    						
			     	    		}
	     	    		    	if (tab2minVis == "" ) {
	     	    		    		tab2minVis = tab2minL[aux];
	     	    		    	}	
	     	    		    	else {
	     	    		    		tab2minVis = tab2minVis  + "," + tab2minL[aux];
	     	    		    	}
	     	    		    }
	    				}
	     	    			else {
	     	    				tab2minVis = numero;
	     	    			}
	    			}
		 			// This combined string is what the suspension button parses the next time it
		 			// is pressed.
		 			tab2minTot = tab2minLoc+"/"+tab2minVis;
		 				
					Min2 = (Button)findViewById(R.id.Min2);
					// The suspension ends 120 seconds after the current elapsed time. If that
					// reaches the half length, it carries into the next half. For example
					// MitempSec 1800 and tempJoue 1750 give 1870 - 1800 = 70, which is stored as
					// "01:10".
					int fin2min = (int) tempJoue+120;
					if (fin2min >= MitempSec){
						fin2min-=MitempSec;
					}
					String tmpRetourMin = Integer.toString(fin2min/60);
					if(fin2min/60 < 10) {
						tmpRetourMin="0" + tmpRetourMin;
					}
					String tmpRetourSec = Integer.toString(fin2min%60);
				    if(fin2min%60 < 10) {
					    	tmpRetourSec="0" +  tmpRetourSec;
				    	}
				    
					int i=0;
					// Finds the null terminator and appends the new end time there. If it equals
					// the previous entry, it is removed again so two suspensions ending in the
					// same second share one alert.
					for (i=0; tpsSortie2min[i]!=null ; i++) {
					}
					tpsSortie2min[i] = tmpRetourMin+":"+tmpRetourSec;
			    	Min2.setText(tpsSortie2min[0]);
			    	if (i>0){
			    	if(tpsSortie2min[i].equals(tpsSortie2min[i-1])){
			    		tpsSortie2min[i]=null;
			    	}
			    	}
		    		// The next alert is always taken from the head of the queue, and the button
		    		// shows that time.
		    		String[] tmpRetour = tpsSortie2min[0].split(":");
					prochaine2Min =  Integer.parseInt(tmpRetour[0])*60 + Integer.parseInt(tmpRetour[1]);
				}
	    		// "Err" as the team name is reported with a restart reminder and records nothing.
	    		if (club.equals("Err")){
	    			Toast.makeText(getApplicationContext(),"Pensez à redémarer le chronomètre", Toast.LENGTH_SHORT).show();
	    		}
		  }
	}
	   @Override
	   protected void onDestroy() {
		   // Frees the loaded samples and playback streams before the activity goes away.
		   soundPool.release();
		   super.onDestroy();
	   }
	   /**
	    * Satisfies the OnClickListener interface the class declares. Each view wired in onCreate
	    * gets its own anonymous listener.
	    */
	   @Override
	   public void onClick(View v) {

	   }
}
