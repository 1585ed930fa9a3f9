/*
 * Shows the same extras-driven registration-outcome screen as the login variant, with colours and
 * texts read from Intent extras. Each widget group falls back to white or black on its own when
 * its value is missing or unparsable. Here, the button persists the "login" and "pwd" extras into
 * the app preferences and then opens MainActivity. Those extras must therefore be supplied by the
 * caller for the saved credentials to be meaningful.
 */
package it.nbf.scontinass.ui.register;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Objects;

import it.nbf.scontinass.MainActivity;
import it.nbf.scontinass.R;

import common.AppLog;
import common.BaseActivity;

public class EsitoRegistrazioneActivityPers extends BaseActivity {

    /**
     * Button handler wired by method reference. The view argument is unused. It copies the launch
     * extras into preferences before navigating, so MainActivity can find them stored.
     */
    private void saveCredentialsAndOpenMain(View view) {
        SharedPreferences.Editor editor=getAppPreferences().edit();
        // A missing extra yields null, and putString with null removes the key rather than storing
        // an empty value.
        editor.putString("pref_login", getIntent().getStringExtra("login"));
        editor.putString("pref_password", getIntent().getStringExtra("pwd"));
        // apply() commits the edit in memory at once and writes to disk in the background, so the
        // activity start does not wait for the write.
        editor.apply();
        // Unlike the login variant, this activity is not finished, so Back from MainActivity
        // returns to this screen.
        startActivity(new Intent(EsitoRegistrazioneActivityPers.this, MainActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.esitoreg_layout);
        Button actionButton=findViewById(R.id.esitoReg_btnAction);
        TextView descriptionOne=findViewById(R.id.esitoreg_txtDescr1);
        TextView descriptionTwo=findViewById(R.id.esitoreg_txtDescr2);
        TextView heading=findViewById(R.id.esitoreg_txtTitle);
        LinearLayout headerLayout=findViewById(R.id.esitoreg_Header);
        LinearLayout contentLayout=findViewById(R.id.esitoreg_Layout);

        // Colours come as extras and are prefixed with lbl_prefcolor before parsing
        try {
            // Concatenating a null extra produces the text "null", which parseColor rejects. The
            // whole header group then falls back to white and black.
            headerLayout.setBackgroundColor(Color.parseColor(getString(R.string.lbl_prefcolor)+ getIntent().getStringExtra("C02")));
            heading.setBackgroundColor(Color.parseColor(getString(R.string.lbl_prefcolor)+ getIntent().getStringExtra("C02")));
            heading.setTextColor(Color.parseColor(getString(R.string.lbl_prefcolor)+ getIntent().getStringExtra("FC02")));
        } catch(Exception e) {
            AppLog.e("SP_EsitoRegistrazioneAct","1-",e);
            headerLayout.setBackgroundColor(Color.WHITE);
            heading.setBackgroundColor(Color.WHITE);
            heading.setTextColor(Color.BLACK);
        }

        try {
            // C01 drives the body, both descriptions and the button. A single bad value whitens
            // all four.
            contentLayout.setBackgroundColor(Color.parseColor(getString(R.string.lbl_prefcolor)+ getIntent().getStringExtra("C01")));
            descriptionOne.setBackgroundColor(Color.parseColor(getString(R.string.lbl_prefcolor)+ getIntent().getStringExtra("C01")));
            descriptionTwo.setBackgroundColor(Color.parseColor(getString(R.string.lbl_prefcolor)+ getIntent().getStringExtra("C01")));
            actionButton.setBackgroundColor(Color.parseColor(getString(R.string.lbl_prefcolor)+ getIntent().getStringExtra("C01")));
        } catch(Exception e) {
            AppLog.e("SP_EsitoRegistrazioneAct","2-",e);
            contentLayout.setBackgroundColor(Color.WHITE);
            descriptionOne.setBackgroundColor(Color.WHITE);
            descriptionTwo.setBackgroundColor(Color.WHITE);
            actionButton.setBackgroundColor(Color.WHITE);
        }

        try {
            // Separate blocks keep a bad FC10 from affecting the second description or the button.
            descriptionOne.setTextColor(Color.parseColor(getString(R.string.lbl_prefcolor)+ getIntent().getStringExtra("FC10")));
        } catch(Exception e) {
            AppLog.e("SP_EsitoRegistrazioneAct","3-",e);
            descriptionOne.setTextColor(Color.BLACK);
        }

        try {
            descriptionTwo.setTextColor(Color.parseColor(getString(R.string.lbl_prefcolor)+ getIntent().getStringExtra("FC11")));
        } catch(Exception e) {
            AppLog.e("SP_EsitoRegistrazioneAct","4-",e);
            descriptionTwo.setTextColor(Color.BLACK);
        }

        try {
            // This block repeats the button background after the body block. A bad FC12 therefore
            // resets the background to white too, overriding a valid C01.
            actionButton.setBackgroundColor(Color.parseColor(getString(R.string.lbl_prefcolor)+ getIntent().getStringExtra("C01")));
            actionButton.setTextColor(Color.parseColor(getString(R.string.lbl_prefcolor)+ getIntent().getStringExtra("FC12")));
        } catch(Exception e) {
            AppLog.e("SP_EsitoRegistrazioneAct","5-",e);
            actionButton.setBackgroundColor(Color.WHITE);
            actionButton.setTextColor(Color.BLACK);
        }

        try {
            // requireNonNull makes an absent T02 throw, so the heading shows title_esitoreg
            // instead of being empty.
            heading.setText(Objects.requireNonNull(getIntent().getStringExtra("T02")));
        }catch (Exception e){
            AppLog.e("SP_EsitoRegistrazioneAct","6-",e);
            heading.setText(getString(R.string.title_esitoreg));
        }

        try {
            // There is no default text here, so an absent T10 leaves the description without
            // content.
            descriptionOne.setText(getIntent().getStringExtra("T10"));
        }catch (Exception e){
            AppLog.e("SP_EsitoRegistrazioneAct","7-",e);
        }

        try {
            descriptionTwo.setText(getIntent().getStringExtra("T11"));
        }catch (Exception e){
            AppLog.e("SP_EsitoRegistrazioneAct","8-",e);
        }

        // If either step fails, the button is made INVISIBLE, keeping its layout space, and no
        // credentials can be saved from this screen.
        try {
            actionButton.setText(getIntent().getStringExtra("T12"));
            actionButton.setOnClickListener(this::saveCredentialsAndOpenMain);
        }catch (Exception e){
            AppLog.e("SP_EsitoRegistrazioneAct","9-",e);
            actionButton.setVisibility(View.INVISIBLE);
        }
    }
}
