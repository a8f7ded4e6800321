/*
 * Sign-in screen that skips straight to Menu when the "config" preferences already hold a user id
 * and the logged-in flag. Otherwise pressing enter sends the URL-encoded user name and password,
 * joined as path segments, to the base address stored under "ip". The request runs in an AsyncTask
 * while a progress dialog that cannot be cancelled is shown. A JSON object reply without an error
 * marker is saved back into "config" and opens Menu; other replies or exceptions close the dialog,
 * with or without a toast.
 */
package br.com.quadator.genmobile;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import br.com.quadator.genmobile.Telas.Configuracao;
import br.com.quadator.genmobile.Telas.Menu;
import br.com.quadator.genmobile.Util.HttpRequest;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class Login extends AppCompatActivity {

    private EditText edtUsuario;
    private EditText edtSenha;
    private Button btnEntrar;
    private ImageButton btnConfiguracoes;
    private SweetAlertDialog barraProgresso;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must run before setContentView, which otherwise throws; full screen and
        // no title bar are both set here.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login);

        findByIds();
        setActions();

        SharedPreferences pref = getSharedPreferences("config", MODE_PRIVATE);
        // -1 and false are the defaults when nothing is stored, so both keys must have been
        // written by a successful login for the redirect to happen.
        redirecionaUsuario(pref.getInt("usuarioId", -1), pref.getBoolean("logado", false));
    }

    private void findByIds() {
        edtUsuario = findViewById(R.id.edtUsuario);
        edtSenha = findViewById(R.id.edtSenha);
        btnEntrar = findViewById(R.id.btnEntrar);
        btnConfiguracoes = findViewById(R.id.btnConfiguracoes);

        // Built once and reused for every login attempt; setCancelable(false) stops the user
        // dismissing it while the request runs.
        barraProgresso = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        barraProgresso.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        barraProgresso.setTitleText("Processando...");
        barraProgresso.setCancelable(false);
    }

    private void setActions() {
        btnConfiguracoes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(Login.this, Configuracao.class);
                startActivity(it);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        btnEntrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be non-empty; the text is not trimmed, so a single space counts
                // as filled.
                if (edtUsuario.getText().toString().isEmpty() || edtSenha.getText().toString().isEmpty()) {
                    Toast.makeText(Login.this, "Preencha todos os campos.", Toast.LENGTH_LONG).show();
                } else {
                    // Each value is percent-encoded so that a "/" inside it cannot split it, and
                    // the two are joined as two path segments: user, slash, password.
                    new CarregarUsuario().execute(Uri.encode(edtUsuario.getText().toString()) + "/" + Uri.encode(edtSenha.getText().toString()));
                }
            }
        });
    }

    public void abreMenu() {
        Intent it = new Intent(Login.this, Menu.class);
        // CLEAR_TASK with NEW_TASK removes Login from the back stack, so Back from Menu does not
        // return here.
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(it);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void redirecionaUsuario(int usuarioId, boolean logado) {
        // Only a stored id other than -1 together with the logged-in flag opens the menu;
        // otherwise the login screen stays.
        if(usuarioId != -1 && logado){
            abreMenu();
        }
    }

    private class CarregarUsuario extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            barraProgresso.setTitleText("Carregando Login...");
            barraProgresso.show();
        }

        @Override
        protected String doInBackground(String... params) {
            SharedPreferences pref = getSharedPreferences("config", MODE_PRIVATE);
            String local = pref.getString("ip", "");

            // The stored base address is prefixed as-is, so it has to end with "/" for the path to
            // join correctly.
            String url = local + "TSMLogin/LoginGENMobile/" + params[0];
            return new HttpRequest().GetFromUrl(url);
        }

        @Override
        protected void onPostExecute(String json) {
            // The literal text "null" or an empty body closes the dialog without any message.
            if(json.equals("null") || json.equals("")) {
                barraProgresso.dismiss();
            } else {
                try {
                    // A body that is not a JSON object makes this parse or cast throw, and the
                    // catch below reports it.
                    JsonObject jo = (JsonObject) new JsonParser().parse(json);
                    // Any reply containing "erro" in any letter case is treated as rejected
                    // credentials; the check runs on the raw text, not on a field.
                    if(json.toUpperCase().contains("ERRO")) {
                        Toast.makeText(Login.this, "Usuário ou senha incorreto. ", Toast.LENGTH_LONG).show();
                        barraProgresso.dismiss();
                    } else {
                        Toast.makeText(Login.this, "Bem-vindo, " + jo.get("nome").getAsString() + "!", Toast.LENGTH_LONG).show();

                        SharedPreferences.Editor editor = getSharedPreferences("config", MODE_PRIVATE).edit();
                        editor.putInt("usuarioId", jo.get("usuarioId").getAsInt());
                        editor.putInt("usuarioEmpId", jo.get("usuarioEmpId").getAsInt());
                        editor.putString("nome", jo.get("nome").getAsString());
                        editor.putBoolean("logado", true);
                        // commit writes synchronously, so the stored values are in place before
                        // the redirect below.
                        editor.commit();

                        barraProgresso.dismiss();
                        redirecionaUsuario(jo.get("usuarioId").getAsInt(), true);
                    }
                } catch(Exception e) {
                    Toast.makeText(Login.this, "Ocorreu um erro! Tente novamente mais tarde." + e.getMessage(), Toast.LENGTH_LONG).show();
                    barraProgresso.dismiss();
                }
            }
        }
    }
}
