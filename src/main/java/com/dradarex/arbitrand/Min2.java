/*
 * Picks a team and a player number and returns them to the calling activity with result code 3.
 * onCreate fills both team headers and twenty player slots from the launching intent. Tapping a
 * team header returns that header's club name as equipe and the text of Nume as numero. If Nume is
 * empty, a dialog asks for a number and the screen stays open. The back key returns equipe 'Err'
 * and numero '0' instead.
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

public class Min2 extends Activity {

	
	/**
	 * On back, the caller still receives both keys, with the fixed values 'Err' and '0' and result
	 * code 3.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// back key
		if (keyCode==KeyEvent.KEYCODE_BACK)
		   {
			   Intent min2 = new Intent();
			   min2.putExtra("equipe","Err");
			   min2.putExtra("numero","0");
			   setResult(3, min2);
			   finish();			   
		   }
		return super.onKeyDown(keyCode, event);
	}
	
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.f_min2);
		final TextView Loc = (TextView) findViewById(R.id.Loc);
		final TextView Vis= (TextView) findViewById(R.id.Vis);
		final TextView j1= (TextView) findViewById(R.id.j1);
		final TextView j2= (TextView) findViewById(R.id.j2);
		final TextView j3= (TextView) findViewById(R.id.j3);
		final TextView j4= (TextView) findViewById(R.id.j4);
		final TextView j5= (TextView) findViewById(R.id.j5);
		final TextView j6= (TextView) findViewById(R.id.j6);
		final TextView j7= (TextView) findViewById(R.id.j7);
		final TextView j8= (TextView) findViewById(R.id.j8);
		final TextView j9= (TextView) findViewById(R.id.j9);
		final TextView j10= (TextView) findViewById(R.id.j10);
		final TextView j11= (TextView) findViewById(R.id.j11);
		final TextView j12= (TextView) findViewById(R.id.j12);
		final TextView j13= (TextView) findViewById(R.id.j13);
		final TextView j14= (TextView) findViewById(R.id.j14);
		final TextView j15= (TextView) findViewById(R.id.j15);
		final TextView j16= (TextView) findViewById(R.id.j16);
		final TextView j17= (TextView) findViewById(R.id.j17);
		final TextView j18= (TextView) findViewById(R.id.j18);
		final TextView j19= (TextView) findViewById(R.id.j19);
		final TextView j20= (TextView) findViewById(R.id.j20);
		
		final EditText Nume = (EditText) findViewById(R.id.Nume);
		Intent i = getIntent();
		
		String clubLoc = i.getStringExtra("clubLoc");
		Loc.setText(clubLoc);
		int couLoc = i.getIntExtra("couLoc", 0);
		// The text is white only when the background is exactly opaque black. Any other
		// background, including the default 0, gets black text.
		if (couLoc==Color.BLACK){Loc.setTextColor(Color.WHITE);}
		else {Loc.setTextColor(Color.BLACK);}
		Loc.setBackgroundColor(couLoc);
		String clubVis= i.getStringExtra("clubVis");
		Vis.setText(clubVis);
		int coulVis = i.getIntExtra("coulVis", 0);
		Vis.setBackgroundColor(coulVis);
		if (coulVis==Color.BLACK){Vis.setTextColor(Color.WHITE);}
		else {Vis.setTextColor(Color.BLACK);}

		// The twenty slots only display the incoming values, extra j0 in view j1 through j19 in
		// view j20. Nothing here reads them back or puts them in the result.
		j1.setText(i.getStringExtra("j0"));
		j2.setText(i.getStringExtra("j1"));
		j3.setText(i.getStringExtra("j2"));
		j4.setText(i.getStringExtra("j3"));
		j5.setText(i.getStringExtra("j4"));
		j6.setText(i.getStringExtra("j5"));
		j7.setText(i.getStringExtra("j6"));
		j8.setText(i.getStringExtra("j7"));
		j9.setText(i.getStringExtra("j8"));
		j10.setText(i.getStringExtra("j9"));
		j11.setText(i.getStringExtra("j10"));
		j12.setText(i.getStringExtra("j11"));
		j13.setText(i.getStringExtra("j12"));
		j14.setText(i.getStringExtra("j13"));
		j15.setText(i.getStringExtra("j14"));
		j16.setText(i.getStringExtra("j15"));
		j17.setText(i.getStringExtra("j16"));
		j18.setText(i.getStringExtra("j17"));
		j19.setText(i.getStringExtra("j18"));
		j20.setText(i.getStringExtra("j19"));
		Nume.setOnClickListener(new View.OnClickListener() {
		    
	        public void onClick(View v) {
		
			}
		});	
		 Loc.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
		// The typed text is used as it is. Only the empty string is refused, so any other content,
		// spaces included, is returned unchanged.
		String num2min = Nume.getText().toString();
           if (num2min.equals(""))
 			{
 				AlertDialog.Builder numinconnu = new AlertDialog.Builder(Min2.this);
 	 			numinconnu.setTitle("Absence de numéro");
 	 			numinconnu.setMessage("Vous devez au préalable choisir un numéro " +
 	 					  "(toucher si nécessaire le curseur glignotant pour faire apparaitre le pavé numérique)");
 	 			// The button has no action, so closing the dialog leaves the screen open for
 	 			// another try.
 	 			numinconnu.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
 	 				        public void onClick(DialogInterface dialog, int which) {
 				        }
 				});
 	 		numinconnu.show();
 			}
           else
           {

        	Intent min2 = new Intent();
			   // equipe is put as the header's CharSequence, whereas the back key puts a String;
			   // numero is a String on every path.
			   min2.putExtra("equipe",Loc.getText());
			   min2.putExtra("numero",num2min);
			   setResult(3,min2);
			   finish();
           }
         }
		});
		 // The visitor header runs the same check and builds the same result as the home header,
		 // with the visitor club name as equipe.
		 Vis.setOnClickListener(new View.OnClickListener() {
	         public void onClick(View v) {
	        	
	        	 
			String num2min = Nume.getText().toString();
	           if (num2min.equals(""))
	 			{
	 				AlertDialog.Builder numinconnu = new AlertDialog.Builder(Min2.this);
	 	 			numinconnu.setTitle("Absence de numéro");
	 	 			numinconnu.setMessage("Vous devez au préalable choisir un numéro " +
	 	 					  "(toucher si nécessaire le curseur glignotant pour faire apparaitre le pavé numérique)");
	 	 			numinconnu.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
	 	 				        public void onClick(DialogInterface dialog, int which) {
	 				        }
	 				});
	 	 		numinconnu.show();
	 			}
	           else
		           {
		        	Intent min2 = new Intent();
					   min2.putExtra("equipe",Vis.getText());
					   min2.putExtra("numero",num2min);
					   setResult(3,min2);
					   finish();   
		           }
	        	
	        	
	         
			}
		});
	}
}
