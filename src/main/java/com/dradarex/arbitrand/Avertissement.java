/*
 * Records a warning against a player number for the home or the visiting side and hands the
 * updated list back to the calling activity. onCreate fills the two team headers and six slots
 * from the launching intent: the first three slots belong to the home side and the last three to
 * the visitor. Tapping a header takes the number typed in Nume and writes it into that side's
 * first empty slot, or opens the excess-warnings dialog when the number repeats a slot or the
 * slots are full. The back key, a header tap and the dialog button all set result code 3 with
 * slots under keys a1–a6, then finish.
 */
package com.dradarex.arbitrand;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class Avertissement extends Activity {

/**
 * These hold the slot texts received in the launching intent. Only onCreate sets them, so the back
 * key returns the values the screen opened with.
 */
String jau1 = null;
String jau2 = null;
String jau3 = null;
String jau4 = null;
String jau5 = null;
String jau6 = null;

	/**
	 * The back key returns the six slots unchanged under a1–a6 with result code 3 before the
	 * default handling runs; other keys go straight to the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// back key
		if (keyCode==KeyEvent.KEYCODE_BACK)
		   {
			   Intent avert = new Intent();
			   avert.putExtra("a1",jau1);
			   avert.putExtra("a2",jau2);
			   avert.putExtra("a3",jau3);
			   avert.putExtra("a4",jau4);
			   avert.putExtra("a5",jau5);
			   avert.putExtra("a6",jau6);	   
			   setResult(3, avert);
			   finish();			   
		   }
		return super.onKeyDown(keyCode, event);
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f_jaune);
		final TextView  Loc = (TextView) findViewById(R.id.Loc);
		final TextView Vis= (TextView) findViewById(R.id.Vis);
		final TextView j1= (TextView) findViewById(R.id.j1);
		final TextView j2= (TextView) findViewById(R.id.j2);
		final TextView j3= (TextView) findViewById(R.id.j3);
		final TextView j4= (TextView) findViewById(R.id.j4);
		final TextView j5= (TextView) findViewById(R.id.j5);
		final TextView j6= (TextView) findViewById(R.id.j6);
		final EditText Nume = (EditText) findViewById(R.id.Nume);
		// The caller passes club names under clubLoc and clubVis, and background colours as ints
		// under couLoc and coulVis.
		Intent i = getIntent();
		String clubLoc = i.getStringExtra("clubLoc");
		Loc.setText(clubLoc);
		// The text is white only when the background is exactly opaque black. Any other
		// background, including the default 0, gets black text.
		int couLoc = i.getIntExtra("couLoc", 0);
		if (couLoc==Color.BLACK){Loc.setTextColor(Color.WHITE);}
		else {Loc.setTextColor(Color.BLACK);}
		Loc.setBackgroundColor(couLoc);
		
		String clubVis= i.getStringExtra("clubVis");
		Vis.setText(clubVis);
		int coulVis = i.getIntExtra("coulVis", 0);
		Vis.setBackgroundColor(coulVis);
		if (coulVis==Color.BLACK){Vis.setTextColor(Color.WHITE);}
		else {Vis.setTextColor(Color.BLACK);}
				// Each view jN shows extra j(N-1), because the views are numbered from 1 and the
				// intent keys from 0.
				jau1 = i.getStringExtra("j0");
                j1.setText(jau1);
                jau2 = i.getStringExtra("j1");
                j2.setText(jau2);
                jau3 = i.getStringExtra("j2");
                j3.setText(jau3);
                jau4 = i.getStringExtra("j3");
                j4.setText(jau4);
                jau5 = i.getStringExtra("j4");
                j5.setText(jau5);
                jau6 = i.getStringExtra("j5");
                j6.setText(jau6);
		                
		Nume.setOnClickListener(new View.OnClickListener() {
		    
	        public void onClick(View v) {
			}
		});	
		 // The home header tries slots j1, j2 and j3 in order. An empty slot takes the number and
		 // ends the screen, a slot equal to the number opens the dialog, and any other value is
		 // copied into the result before the next slot is tried. Example: with j1='7', j2='' and
		 // Nume '12', the result holds a1='7' and a2='12' with code 3.
		 Loc.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
        	 
        	 final String numAvert1 = Nume.getText().toString();
           
			final String valj1 = (String) j1.getText();
        	// The visitor slots go into the result first because this side never changes them. a2
        	// and a3 are added only once the cascade passes slot 1 or 2, so an early return leaves
        	// them out of the intent.
        	Intent avert = new Intent();
        	avert.putExtra("a4",j4.getText());
        	avert.putExtra("a5",j5.getText());
        	avert.putExtra("a6",j6.getText());	        	
        	// Only slots up to the first empty one are compared, so a number that matches a later
        	// slot is not caught. An empty entry is stored and returned like any other.
        	if (valj1.length()==0){j1.setText(numAvert1);
        							avert.putExtra("a1",numAvert1);
        							setResult(3, avert);
					   				finish();			   
        	}
        	else {
        	   if (valj1.equals(numAvert1)){alerte();}
        	
        		else {
				     avert.putExtra("a1",j1.getText());
				     final String valj2 = (String) j2.getText();
				     if(valj2.length()==0){j2.setText(numAvert1);
				                        	avert.putExtra("a2",numAvert1);
				                        	setResult(3, avert);
				                        	finish();
				                    }
				     else {
					            if (valj2.equals(numAvert1)){alerte();}
					
				                else {
				                        avert.putExtra("a2",j2.getText());
				                        final String valj3 = (String) j3.getText();
				                        if (valj3.length()==0){j3.setText(numAvert1);
				                        						avert.putExtra("a3",numAvert1);
				                        						setResult(3, avert);
				                        						finish();			   
				                        }
				                        else {
				                            	// When slot 3 is already filled, both branches open
				                            	// the dialog, so a side with three entries gets no
				                            	// new one.
				                            	if (valj3==numAvert1){alerte();}
				                            	else alerte();
				                             }
				                   }
				             }
        	    		}
        		}
        }
   
        
        // This dialog covers a side with no free or new slot. Its button returns all six current
        // slot texts with result code 3 and finishes; until the button is pressed, the screen
        // stays open.
        private void alerte(){
			AlertDialog.Builder tropAvert = new AlertDialog.Builder(Avertissement.this);
 			tropAvert.setTitle("Exces d'avertissements");
 			tropAvert.setMessage("Ce joueur ou cette équipe ont déjà été suffisament avertis. Vous devriez maintenant mettre 2 minutes");
 			tropAvert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
 				        public void onClick(DialogInterface dialog, int which) {
                        Intent avert = new Intent();
 				avert.putExtra("a1",j1.getText());
                		avert.putExtra("a2",j2.getText());
                		avert.putExtra("a3",j3.getText());
                		avert.putExtra("a4",j4.getText());
                		avert.putExtra("a5",j5.getText());
                		avert.putExtra("a6",j6.getText());
                		setResult(3, avert);
                		finish();
 				                        }
 			});
 			tropAvert.show();
 			
 				
        }
    
 			
         
		});
		 
		  // The visitor header runs the same cascade as the home header over j4, j5 and j6, using
		  // keys a4–a6, with the home slots a1–a3 copied into the result up front.
		  Vis.setOnClickListener(new View.OnClickListener() {
	         public void onClick(View v) {
	        	 
	        	 final String numAvert1 = Nume.getText().toString();
	           
				// valj1, valj2 and valj3 here read j4, j5 and j6, not j1, j2 and j3.
				final String valj1 = (String) j4.getText();
	        	Intent avert = new Intent();
	        	avert.putExtra("a1",j1.getText());
	        	avert.putExtra("a2",j2.getText());
	        	avert.putExtra("a3",j3.getText());		
	        	if (valj1.length()==0){j4.setText(numAvert1);
	        							avert.putExtra("a4",numAvert1);
	        							setResult(3, avert);
						   				finish();			   
	        	}
	        	else {
	        	   if (valj1.equals(numAvert1)){alerte();}
	        	
	        		else {
					     avert.putExtra("a4",j4.getText());
					     final String valj2 = (String) j5.getText();
					     if(valj2.length()==0){j5.setText(numAvert1);
					                        	avert.putExtra("a5",numAvert1);
					                        	setResult(3, avert);
					                        	finish();
					                    }
					     else {
						            if (valj2.equals(numAvert1)){alerte();}
						
					                else {
					                        avert.putExtra("a5",j5.getText());
					                        final String valj3 = (String) j6.getText();
					                        if (valj3.length()==0){j6.setText(numAvert1);
					                        						avert.putExtra("a6",numAvert1);
					                        						setResult(3, avert);
					                        						finish();			   
					                        }
					                        else {
					                            	if (valj3==numAvert1){alerte();}
					                            	else alerte();
					                             }
					                   }
					             }
	        	    		}
	        		}
	        }
	   
	        
	        // This is a separate copy of the home listener's dialog and builds the same result
	        // from all six slots.
	        private void alerte(){
				AlertDialog.Builder tropAvert = new AlertDialog.Builder(Avertissement.this);
	 			tropAvert.setTitle("Exces d'avertissements");
	 			tropAvert.setMessage("Ce joueur ou cette équipe ont déjà été suffisament avertis. Vous devriez maintenant mettre 2 minutes");
	 			tropAvert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
	 				        public void onClick(DialogInterface dialog, int which) {
	                        Intent avert = new Intent();
	 				avert.putExtra("a1",j1.getText());
	                		avert.putExtra("a2",j2.getText());
	                		avert.putExtra("a3",j3.getText());
	                		avert.putExtra("a4",j4.getText());
	                		avert.putExtra("a5",j5.getText());
	                		avert.putExtra("a6",j6.getText());
	                		setResult(3, avert);
	                		finish();
	 				                        }
	 			});
	 			tropAvert.show();
	 			
	 				
	        }
	    
	 			
	         
			});
	}// end of onCreate
}
