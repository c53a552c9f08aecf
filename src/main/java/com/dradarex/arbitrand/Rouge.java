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

/**
 * Screen for writing a disqualified player's number into the first empty slot of three per club
 * (j1–j3 home, j4–j6 visitor). Every exit returns all six values under keys a1–a6 with result
 * code 3.
 */
public class Rouge  extends Activity {
	String player1=null;
	String player2=null;
	String player3=null;
	String player4=null;
	String player5=null;
	String player6=null;
	@Override
	// pour traitement en fonction du bouton physique
	public boolean onKeyDown(final int keyCode, final KeyEvent event) 
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)// bouton retour
		{	
			// preparaton pour renvoyer les données actualisées
			Intent avert = new Intent();
			// club local
			avert.putExtra("a1",player1);
			avert.putExtra("a2",player2);
			avert.putExtra("a3",player3);
			// club visiteur
			avert.putExtra("a4",player4);
			avert.putExtra("a5",player5);
			avert.putExtra("a6",player6);
			// The player fields are only set in onCreate, so Back returns the six values exactly
			// as they were received, even after a slot was shown as filled.
			this.setResult(3, avert); // envoi numero du retour à la fonction onActivityResult
			// retour vers Main
			finish(); 		
		}
	return super.onKeyDown(keyCode, event);
	}
	@Override 
	// Lorsque l'activity est lancée 
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState); 
        setContentView(R.layout.f_rouge);
        TextView Loc = (TextView) findViewById(R.id.Loc);
        TextView Vis = (TextView) findViewById(R.id.Vis);
        final TextView j1=(TextView) findViewById(R.id.j1);
        final TextView j2=(TextView) findViewById(R.id.j2);
        final TextView j3=(TextView) findViewById(R.id.j3);
        final TextView j4=(TextView) findViewById(R.id.j4);
        final TextView j5=(TextView) findViewById(R.id.j5);
        final TextView j6=(TextView) findViewById(R.id.j6);
        final EditText Nume=(EditText) findViewById(R.id.Nume);
        // récupération des données envoyées par Main  
		Intent i = getIntent(); 
		// club local
		String clubLoc = i.getStringExtra("clubLoc"); 
		Loc.setText(clubLoc);
		// couleur fond club local
		int couLoc = i.getIntExtra("couLoc", 0); 
		// si noir alors texte blanc
		if(couLoc==Color.BLACK)Loc.setTextColor(Color.WHITE );
		else Loc.setTextColor(Color.BLACK); 
		Loc.setBackgroundColor(couLoc);// couleur fond club local
		// club visiteur
		String clubVis = i.getStringExtra("clubVis"); 
		Vis.setText(clubVis);
		// couleur fond club visiteur
		int coulVis = i.getIntExtra("coulVis", 0); 
		Vis.setBackgroundColor(coulVis);// couleur fond club visiteur
		// si noir alors texte blanc
		if(coulVis ==Color.BLACK)Vis.setTextColor(Color.WHITE );
		else Vis.setTextColor(Color.BLACK);// texte en noir
		// attribution des 6 joueurs
		player1 = i.getStringExtra("j0"); 
		j1.setText(player1);
		player2 = i.getStringExtra("j1"); 
		j2.setText(player2);
		player3=i.getStringExtra("j2"); 
		j3.setText(player3);
		player4 = i.getStringExtra("j3"); 
		j4.setText(player4);
		player5 = i.getStringExtra("j4"); 
		j5.setText(player5);
		player6 = i.getStringExtra("j5"); 
		j6.setText(player6);
		// numero d'avertissement
		Nume.setOnClickListener(new View.OnClickListener() {
	 			public void onClick(View v) {
	 			}
		});
		// joueur excluant sur club local
		Loc.setOnClickListener(new View.OnClickListener(){
 		public void onClick(View v) {
 			// recuperation du numero d'avertissement
 			String numAvert1=Nume.getText().toString();
 			// recuperation du resultat existant sur le 1er joueur
 			String valj1=(String) j1.getText();
 			// pour preparer les nouvelles données enregistrées
 			Intent avert = new Intent();
 			// club visiteur demeure inchangé
 			avert.putExtra("a4",j4.getText());
 			avert.putExtra("a5",j5.getText());
 			avert.putExtra("a6",j6.getText());
 			// si 1er joueur sans avertissement
 			if(valj1.length()== 0){
 				// on affiche le resultat
 				j1.setText(numAvert1);
 				//et on prépare l'enregistrement
 				avert.putExtra("a1",numAvert1);
 				setResult(3, avert); // envoi numero du retour à la fonction onActivityResult
 				// retour vers Main
 				finish(); 
 			}
 			// si joueur a déjà un avertissement equivalent au numero saisi
 			else if(valj1.equals(numAvert1)){
 				// alerte dejà exclu
 				alerte();// module d'alerte
 			}
 			// joueur avec un avertissement
 			else{
 				// A filled slot is copied into the result, because the result Intent is built from
 				// scratch and would otherwise lose it.
 				avert.putExtra("a1",j1.getText());
 				// recuperation du resultat eventuel du 2eme joueur
 				String valj2=(String) j2.getText();
 				// si 2eme joueur sans avertissement
 				if(valj2.length()== 0){
 		 			// on affiche le resultat
 		 			j2.setText(numAvert1);
 		 			//et on prépare l'enregistrement
 		 			avert.putExtra("a2",numAvert1);
 		 			setResult(3, avert); 
 		 			// retour vers Main
 		 			finish(); 
 				}
 				// si joueur a déjà un avertissement equivalent au numero saisi
 				else if(valj2.equals(numAvert1)){
 					// alerte dejà exclu
 					alerte();// module d'alerte 	
				}
 				else{// joueur avec un avertissement
 	 				avert.putExtra("a2",j2.getText());
 	 				// recuperation du resultat eventuel du 3eme joueur
 	 				String valj3=(String) j3.getText();
 	 				// si 3eme joueur sans avertissemnt qq soit le numero
 	 				if(valj3.length()== 0){
 			 			// on affiche le resultat
 			 			j3.setText(numAvert1);
 			 			//et on prépare l'enregistrement
 			 			avert.putExtra("a3",numAvert1);
 			 			setResult(3, avert); 
 			 			// retour vers Main
 			 			finish(); 
 	 				}
 	 				// si joueur a déjà un avertissement equivalent au numero saisi
 	 				else if(valj3==numAvert1){
 	 					// alerte dejà exclu
 	 					alerte();// module d'alerte 	
 					}
 	 				else{// les trois joueurs ont déjà un avertissement
 	 					// alerte dejà exclu
 	 					alerte();// module d'alerte
 	 					}
				}				
			}
 		}
 		// Returns all six values unchanged. Results are set and the screen closes only when Ok is
 		// pressed. A dialog closed another way leaves the screen open with nothing stored.
 		private void alerte(){
 			AlertDialog.Builder tropAvert = new AlertDialog.Builder(Rouge.this);
 			tropAvert.setTitle("Exces d'avertissements");
 			tropAvert.setMessage("Ce joueur a déjà été exclu !");
 			tropAvert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
 			public void onClick(DialogInterface dialog, int which) {
 				// préparation des données pour enregistrement
 				Intent avert = new Intent();
 				// envoi inchangé des données club 1
 				avert.putExtra("a1",j1.getText());
 				avert.putExtra("a2",j2.getText());
 				avert.putExtra("a3",j3.getText()); 
 				// envoi inchangé des données club 2
 				avert.putExtra("a4",j4.getText());
 				avert.putExtra("a5",j5.getText());
 				avert.putExtra("a6",j6.getText());
 				setResult(3, avert);
 				// retour vers Main
 				finish(); 
 			}
 		
 			});// fin clic Ok
 			tropAvert.show();
 			// fin alerte
 			}
 		  	});
		// joueur excluant su club visiteur
		Vis.setOnClickListener(new View.OnClickListener(){
 		// Same scheme as the home club handler, applied to slots j4–j6 and keys a4–a6. Here valj1
 		// to valj3 hold the values of j4 to j6.
 		public void onClick(View v) {
 			// recuperation du numero d'avertissement
 			String numAvert1=Nume.getText().toString();
 			// recuperation du resultat existant sur le 1er joueur
 			String valj1=(String) j4.getText();
 			// pour preparer les nouvelles données enregistrées
 			Intent avert = new Intent();
 			// club local demeure inchangé
 			avert.putExtra("a1",j1.getText());
 			avert.putExtra("a2",j2.getText());
 			avert.putExtra("a3",j3.getText());
 			// si 1er joueur sans avertissement
 			if(valj1.length()== 0){
 				// on affiche le resultat
 				j4.setText(numAvert1);
 				//et on prépare l'enregistrement
 				avert.putExtra("a4",numAvert1);
 				setResult(3, avert); // envoi numero du retour à la fonction onActivityResult
 				// retour vers Main
 				finish(); 
 			}
 			// si joueur a déjà un avertissement equivalent au numero saisi
 			else if(valj1.equals(numAvert1)){
 				// alerte dejà exclu
 				alerte();// module d'alerte
 			}
 			// joueur avec un avertissement
 			else{
 				avert.putExtra("a4",j4.getText());
 				// recuperation du resultat eventuel du 2eme joueur
 				String valj2=(String) j5.getText();
 				// si 2eme joueur sans avertissement
 				if(valj2.length()== 0){
 		 			// on affiche le resultat
 		 			j5.setText(numAvert1);
 		 			//et on prépare l'enregistrement
 		 			avert.putExtra("a5",numAvert1);
 		 			setResult(3, avert); 
 		 			// retour vers Main
 		 			finish(); 
 				}
 				// si joueur a déjà un avertissement equivalent au numero saisi
 				else if(valj2.equals(numAvert1)){
 					// alerte dejà exclu
 					alerte();// module d'alerte 	
				}
 				else{// joueur avec un avertissement
 	 				avert.putExtra("a5",j5.getText());
 	 				// recuperation du resultat eventuel du 3eme joueur
 	 				String valj3=(String) j6.getText();
 	 				// si 3eme joueur sans avertissemnt qq soit le numero
 	 				if(valj3.length()== 0){
 			 			// on affiche le resultat
 			 			j6.setText(numAvert1);
 			 			//et on prépare l'enregistrement
 			 			avert.putExtra("a6",numAvert1);
 			 			setResult(3, avert); 
 			 			// retour vers Main
 			 			finish(); 
 	 				}
 	 				// si joueur a déjà un avertissement equivalent au numero saisi
 	 				else if(valj3==numAvert1){
 	 					// alerte dejà exclu
 	 					alerte();// module d'alerte 	
 					}
 	 				else{// les trois joueurs ont déjà un avertissement
 	 					// alerte dejà exclu
 	 					alerte();// module d'alerte
 	 				}
 				}	
			}
 		}
 		// Same as the home club alert: all six values are returned unchanged, and only when Ok is
 		// pressed.
 		private void alerte(){
 			AlertDialog.Builder tropAvert = new AlertDialog.Builder(Rouge.this);
 			tropAvert.setTitle("Exces d'avertissements");
 			tropAvert.setMessage("Ce joueur a déjà été exclu !");
 			tropAvert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
 			public void onClick(DialogInterface dialog, int which) {
 				// préparation des données pour enregistrement
 				Intent avert = new Intent();
 				// envoi inchangé des données club 1
 				avert.putExtra("a1",j1.getText());
 				avert.putExtra("a2",j2.getText());
 				avert.putExtra("a3",j3.getText()); 
 				// envoi inchangé des données club 2
 				avert.putExtra("a4",j4.getText());
 				avert.putExtra("a5",j5.getText());
 				avert.putExtra("a6",j6.getText());
 				setResult(3, avert);
 				// retour vers Main
 				finish(); 
 			}
 
 			});
 			tropAvert.show();
 			}
 		  	});
	}// fin bloc oncreate

}//fin class
