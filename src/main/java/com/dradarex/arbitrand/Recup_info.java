/*
 * Lets the user edit a team's club name and press one of nine buttons, then returns the name and a
 * code for the button to the calling activity. The launching intent carries the current name under
 * club and the side under equip. equip 1 or 2 is reused as the result code, so the caller can tell
 * which team was edited. Each button returns the edited text as club and a fixed code from 1 to 9
 * as coul. The back key returns the original name with a fixed code for each side.
 */
package com.dradarex.arbitrand;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class Recup_info extends Activity {

	/**
	 * Back discards any edit: club comes from the launching intent, not the text field, with coul
	 * 8 for side 1 and coul 7 for side 2.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// back key
		if (keyCode==KeyEvent.KEYCODE_BACK)
		   {
			   Intent i = getIntent();
			   String cl=i.getStringExtra("club");
			   int e1 = i.getIntExtra("equip", 0);
			   Intent hii = new Intent();
			   
			   // When equip is neither 1 nor 2, including the default 0, setResult is never called
			   // and finish returns the default result, RESULT_CANCELED with no data.
			   if (e1==1) 
				   {
				   hii.putExtra("club",cl);
				   hii.putExtra("coul",8);
				   setResult(1,hii);
				   }
			   if (e1==2) 
				   {
				   hii.putExtra("club",cl);
				   hii.putExtra("coul",7);
				   setResult(2,hii);
				   }  
			   finish();
		   }
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infoequip);
		final EditText et = (EditText) findViewById(R.id.nomequip);
		final Button b1 = (Button)findViewById(R.id.button1);
		Button b2 = (Button)findViewById(R.id.Button2);
		Button b3 = (Button)findViewById(R.id.Button3);
		Button b4 = (Button)findViewById(R.id.Button4);
		Button b5 = (Button)findViewById(R.id.Button5);
		Button b6 = (Button)findViewById(R.id.Button6);
		Button b7 = (Button)findViewById(R.id.Button7);
		Button b8 = (Button)findViewById(R.id.Button8);
		Button b9 = (Button)findViewById(R.id.Button9);
		Intent i = getIntent();
		String cl=i.getStringExtra("club");
		// e1 is final so the nine anonymous listeners can read it; it decides the result code when
		// a button is clicked.
		final int e1 = i.getIntExtra("equip", 0);
		et.setText(cl);
		
		// Each listener reads the field at click time, so the returned club is whatever text is
		// there then, including an empty string. The listeners differ only in the coul value,
		// which matches the button's number: button1 gives 1 and Button9 gives 9.
		b1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            Intent hii = new Intent();
            String club=et.getText().toString();
            hii.putExtra("club",club);
            hii.putExtra("coul",1);
            // Example: if the screen was opened with equip 2, a tap on button1 returns result code
            // 2 with the edited club and coul 1.
            if (e1==1){
				setResult(1, hii);
					}
            if (e1==2){
				setResult(2, hii);
					}
            finish();
    }
});
		
		b2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	Intent hii = new Intent();
                String club=et.getText().toString();
                hii.putExtra("club",club);
                hii.putExtra("coul",2);
                if (e1==1){
    				setResult(1, hii);
    					}
                if (e1==2){
    				setResult(2, hii);
    					}
                finish();
        }
    });
    
    b3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	Intent hii = new Intent();
                String club=et.getText().toString();
                hii.putExtra("club",club);
                hii.putExtra("coul",3);
                if (e1==1){
    				setResult(1, hii);
    					}
                if (e1==2){
    				setResult(2, hii);
    					}
                finish();
        }
    });
    
    b4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	Intent hii = new Intent();
                String club=et.getText().toString();
                hii.putExtra("club",club);
                hii.putExtra("coul",4);
                if (e1==1){
    				setResult(1, hii);
    					}
                if (e1==2){
    				setResult(2, hii);
    					}
                finish();
        }
    });
    
    b5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	Intent hii = new Intent();
                String club=et.getText().toString();
                hii.putExtra("club",club);
                hii.putExtra("coul",5);
                if (e1==1){
    				setResult(1, hii);
    					}
                if (e1==2){
    				setResult(2, hii);
    					}
                finish();
        }
    });
    
    b6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	Intent hii = new Intent();
                String club=et.getText().toString();
                hii.putExtra("club",club);
                hii.putExtra("coul",6);
                if (e1==1){
    				setResult(1, hii);
    					}
                if (e1==2){
    				setResult(2, hii);
    					}
                finish();
        }
    });
    
    b7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	Intent hii = new Intent();
                String club=et.getText().toString();
                hii.putExtra("club",club);
                hii.putExtra("coul",7);
                if (e1==1){
   					setResult(1, hii);
    					}
             	if (e1==2){
    				setResult(2, hii);
    					}
                finish();
        }
    });
    
    b8.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	Intent hii = new Intent();
                String club=et.getText().toString();
                hii.putExtra("club",club);
                hii.putExtra("coul",8);
                if (e1==1){
		  			setResult(1, hii);
					}
            	if (e1==2){
   					setResult(2, hii);
					}
                finish();
        }
    });
    
    // This is the last button, and its code 9 is the highest coul any path returns.
    b9.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	Intent hii = new Intent();
                String club=et.getText().toString();
                hii.putExtra("club",club);
                hii.putExtra("coul",9);
                if (e1==1){
		  			setResult(1, hii);
					}
            	if (e1==2){
   					setResult(2, hii);
					}
                finish();
        }
    });
    }
    }
