package br.com.quadator.genmobile.Telas;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.quadator.genmobile.Login;
import br.com.quadator.genmobile.R;
import br.com.quadator.genmobile.Util.HttpRequest;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class Configuracao extends AppCompatActivity {

    /**
     * Keys into the "config" preferences: CONFIG_IP holds the full base URL, and each of the
     * others holds the boolean for the matching switch.
     */
    public static String CONFIG_IP="ip";
    public  static String CONFIG_CONSULTA_PRODUTO_ONLINE = "buscarProdutoOnLine";
    public  static String CONFIG_AJUSTE_ESTOQUE = "ajusteEstoque";
    public  static String CONFIG_INVENTARIO = "inventario";
    public  static String CONFIG_TRANSFERIR_PRODUTO = "transferirProduto";
    public  static String CONFIG_PEDIDO_TRANSFERENCIA = "pedidoTransferencia";

    private Button btnVoltar;
    private Button btnBuscar;
    private Button btnSalvar;
    private EditText edtEndereco;

    private Switch swtConsultaProdutoOnLine;
    private Switch swtAjusteEstoque;
    private Switch swtInventario;
    private Switch swtTransferirProduto;
    private Switch swtPedidoTransferencia;

    /**
     * Written by whichever task runs, in its background thread, and read back in its onPostExecute
     * to build the saved URL, so two tasks started together would share it.
     */
    String endereco = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configuracao);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Configuracao");

        SharedPreferences prefLogin = this.getSharedPreferences("config",MODE_PRIVATE);
        String ipConfig = prefLogin.getString(CONFIG_IP,"");


        btnVoltar = findViewById(R.id.btnVoltar);
        btnBuscar = findViewById(R.id.btnBuscar);
        btnSalvar = findViewById(R.id.btnSalvar);
        edtEndereco = findViewById(R.id.edtEndereco);

        swtConsultaProdutoOnLine = findViewById(R.id.swtConsultaProdutoOnLine);
        swtAjusteEstoque = findViewById(R.id.swtAjusteEstoque);
        swtInventario = findViewById(R.id.swtInventario);
        swtTransferirProduto = findViewById(R.id.swtTransferirProduto);
        swtPedidoTransferencia = findViewById(R.id.swtPedidoTransferencia);


        if(!ipConfig.isEmpty()){
            edtEndereco.setText(ipConfig.replace("http://","")
                    .replace("/gen/rest/",""));
        }


        // Switches never saved default to off for the online product lookup and to on for the
        // other four.
        swtConsultaProdutoOnLine.setChecked(prefLogin.getBoolean(CONFIG_CONSULTA_PRODUTO_ONLINE,false));
        swtAjusteEstoque.setChecked(prefLogin.getBoolean(CONFIG_AJUSTE_ESTOQUE,true));
        swtInventario.setChecked(prefLogin.getBoolean(CONFIG_INVENTARIO,true));
        swtTransferirProduto.setChecked(prefLogin.getBoolean(CONFIG_TRANSFERIR_PRODUTO,true));
        swtPedidoTransferencia.setChecked(prefLogin.getBoolean(CONFIG_PEDIDO_TRANSFERENCIA,true));


        btnSalvar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click starts a new task; its progress dialog is modal and not cancelable,
                // so the form takes no taps until it is dismissed.
                new SalvarConfiguracao().execute(edtEndereco.getText().toString());
            }
        });

        btnBuscar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scan uses only the port part of the typed text; the host is replaced by
                // addresses on the local subnet.
                new BuscarServidor().execute(edtEndereco.getText().toString());
            }
        });

        btnVoltar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

    }


    /**
     * Tests the typed "host[:port]" and, if the server answers with status OK, saves it with the
     * switch states and closes the screen.
     */
    private class SalvarConfiguracao extends AsyncTask<String, Void, String> {

        /** progress dialog para mostrar enquanto processa */
        private SweetAlertDialog barraProgresso;

        @Override
        protected void onPreExecute() {

            barraProgresso = new SweetAlertDialog(Configuracao.this, SweetAlertDialog.PROGRESS_TYPE);
            barraProgresso.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            barraProgresso.setTitleText("Processando...");
            barraProgresso.setCancelable(false);
            barraProgresso.show();

        }

        @Override
        protected String doInBackground(String... params) {
            String result="";

            // Kept in the field because onPostExecute needs it to build the stored URL.
            endereco = params[0];

            // With empty input no request is made. The toast is posted to the UI thread because
            // this code runs in the background. The empty result then fails the "status" check in
            // onPostExecute, so the connection error toast appears as well.
            if(params[0].isEmpty()){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(Configuracao.this,"Preencha o endereço",Toast.LENGTH_LONG).show();
                    }
                });
            }else {
                HttpRequest req = new HttpRequest();

                result = req.GetFromUrl("http://" + endereco + "/gen/rest/TSMSincronizar/Status");


            }
            return  result;

        }

        @Override
        protected void onPostExecute(String result) {

            // Any reply without the text "status", such as an error message, is shown in the toast
            // as it is.
            if(!result.contains("status")){
                Toast.makeText(Configuracao.this,"Erro ao conectar \n" + result,Toast.LENGTH_LONG).show();
                barraProgresso.dismiss();
                return;
            }

            if(result.equals("null") || result.equals("")){
                barraProgresso.dismiss();
                return;
            }

            JsonParser parser = new JsonParser();
            // The reply is parsed as a JSON object and only its "status" member is read; a reply
            // that is not an object would fail the cast.
            JsonObject o = (JsonObject)parser.parse(result);
            String status = o.get("status").getAsString();


            if(!status.equals("OK")){

                Toast.makeText(Configuracao.this,"Erro ao conectar \n" + result,Toast.LENGTH_LONG).show();

            }else{
                SharedPreferences.Editor prefs = getSharedPreferences("config",MODE_PRIVATE).edit();
                prefs.putString(CONFIG_IP,"http://"+endereco+"/gen/rest/");
                prefs.putBoolean(CONFIG_CONSULTA_PRODUTO_ONLINE,swtConsultaProdutoOnLine.isChecked());
                prefs.putBoolean(CONFIG_AJUSTE_ESTOQUE,swtAjusteEstoque.isChecked());
                prefs.putBoolean(CONFIG_INVENTARIO,swtInventario.isChecked());
                prefs.putBoolean(CONFIG_TRANSFERIR_PRODUTO,swtTransferirProduto.isChecked());
                prefs.putBoolean(CONFIG_PEDIDO_TRANSFERENCIA,swtPedidoTransferencia.isChecked());
                // commit writes synchronously, so the values are saved before finish() leaves the
                // screen.
                prefs.commit();

                Toast.makeText(Configuracao.this,"Conexão efetuada com sucesso!",Toast.LENGTH_LONG).show();
                finish();
            }

            barraProgresso.dismiss();

        }

    }

    /**
     * Finds a server without knowing its host. It probes addresses .250 down to .2 of the phone's
     * Wi-Fi subnet on the typed port, and on success it saves the address and opens Login.
     */
    private class BuscarServidor extends AsyncTask<String, Void, String> {

        /** progress dialog para mostrar enquanto processa */
        private SweetAlertDialog barraProgresso;

        @Override
        protected void onPreExecute() {

            barraProgresso = new SweetAlertDialog(Configuracao.this, SweetAlertDialog.PROGRESS_TYPE);
            barraProgresso.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            barraProgresso.setTitleText("Processando...");
            barraProgresso.setCancelable(false);
            barraProgresso.show();

        }

        @Override
        protected String doInBackground(String... params) {
            String result="";

            HttpRequest req = new HttpRequest();

            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            int ipAddress = wifiManager.getConnectionInfo().getIpAddress();

            // getIpAddress packs the first octet in the lowest byte, so the shifts by 0, 8, 16 and
            // 24 print the octets in order.
            String ipLocal = String.format("%d.%d.%d.%d",
                    (ipAddress & 0xff),
                    (ipAddress >> 8 & 0xff),
                    (ipAddress >> 16 & 0xff),
                    (ipAddress >> 24 & 0xff));


            // Appends ":port" from the typed text, e.g. "x:8080" adds ":8080". Text without ':',
            // empty included, adds HTTP's own port, ":80".
            ipLocal +=  params[0].contains(":") ? params[0].substring(params[0].indexOf(":"),params[0].length()) : ":80";

            // For example, Wi-Fi address a.b.c.d and typed text "x:8080" give "a.b.c.d:8080".
            endereco = ipLocal;


            // percorre a sub-rede local, do .250 ao .2, ate achar um servidor que responda
            for(int i= 250; i > 1; i--){

                // Replaces the last octet and keeps the port: with i = 250, "a.b.c.d:8080" becomes
                // "a.b.c.250:8080". The port is cut from the first ':', so it survives every pass.
                endereco =  endereco.substring(0,endereco.lastIndexOf(".") + 1) + i + endereco.substring(endereco.indexOf(":"),endereco.length());
                // The title is set on the UI thread, and it reads endereco only when the Runnable
                // runs, so it may already show a later address.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        barraProgresso.setTitleText("Buscando " + endereco);
                    }
                });

                // One blocking request per address, tried in turn, with at most 249 addresses
                // probed.
                result = req.GetFromUrl("http://" + endereco + "/gen/rest/TSMSincronizar/Status");

                // Only a reply containing "Failed to connect to" moves on to the next address. Any
                // other reply, even an unrelated error, ends the scan and is judged in
                // onPostExecute.
                if(result.contains("Failed to connect to")){

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            barraProgresso.setTitleText("Servidor nao encontrado!");

                        }
                    });

                }else{
                    break;
                }
            }


            // If every address fails, this is the last failure text and endereco is left on the .2
            // address.
            return  result;

        }

        @Override
        protected void onPostExecute(String result) {

            if(!result.contains("status")){
                Toast.makeText(Configuracao.this,"Erro ao conectar \n" + result,Toast.LENGTH_LONG).show();
                barraProgresso.dismiss();
                return;
            }

            if(result.equals("null") || result.equals("")){
                barraProgresso.dismiss();
                return;
            }

            JsonParser parser = new JsonParser();
            JsonObject o = (JsonObject)parser.parse(result);
            String status = o.get("status").getAsString();


            if(!status.equals("OK")){

                Toast.makeText(Configuracao.this,"Erro ao conectar \n" + result,Toast.LENGTH_LONG).show();

            }else{
                SharedPreferences.Editor prefs = getSharedPreferences("config",MODE_PRIVATE).edit();
                // endereco is the address the loop stopped on, so the address that answered is the
                // one saved.
                prefs.putString(CONFIG_IP,"http://"+endereco+"/gen/rest/");
                prefs.putBoolean(CONFIG_CONSULTA_PRODUTO_ONLINE,swtConsultaProdutoOnLine.isChecked());
                prefs.putBoolean(CONFIG_AJUSTE_ESTOQUE,swtAjusteEstoque.isChecked());
                prefs.putBoolean(CONFIG_INVENTARIO,swtInventario.isChecked());
                prefs.putBoolean(CONFIG_TRANSFERIR_PRODUTO,swtTransferirProduto.isChecked());
                prefs.putBoolean(CONFIG_PEDIDO_TRANSFERENCIA,swtPedidoTransferencia.isChecked());
                prefs.commit();

                Toast.makeText(Configuracao.this,"Conexão efetuada com sucesso!",Toast.LENGTH_LONG).show();

                // Unlike the manual save, a found server leads straight to Login with the forward
                // slide transition.
                Intent act = new Intent(Configuracao.this, Login.class);
                startActivity(act);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                finish();
            }

            barraProgresso.dismiss();

        }

    }

}
