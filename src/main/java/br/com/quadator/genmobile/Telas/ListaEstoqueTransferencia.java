/*
 * Shows the locally stored stock transfers whose status is not "APP" in a grid, with a search box
 * that filters them. CarregarEstoqueTransferencia reads them on a background thread and appends
 * them to the list that the adapter also reads, then notifies the adapter. Tapping a transfer
 * opens its item screen with the transfer as an extra and closes this one. The add button only
 * shows a notice asking the user to create the transfer in the back office and then sync.
 * GravarEstoqueInventario posts an inventory observation to the configured server and, on a JSON
 * reply, saves and appends the returned transfer.
 */
package br.com.quadator.genmobile.Telas;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.quadator.genmobile.Adapter.EstoqueTransferenciaAdapter;
import br.com.quadator.genmobile.Classes.EstoqueInventario;
import br.com.quadator.genmobile.Classes.EstoqueTransferencia;
import br.com.quadator.genmobile.R;
import br.com.quadator.genmobile.Util.HttpRequest;

import cn.pedant.SweetAlert.SweetAlertDialog;

import co.ceryle.fitgridview.FitGridView;

import com.github.clans.fab.FloatingActionMenu;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.orm.SugarContext;
import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.List;

public class ListaEstoqueTransferencia extends AppCompatActivity {

    private Toolbar toolbar;
    public MaterialSearchView edtPesquisa;

    private FitGridView gridView;
    EstoqueTransferenciaAdapter estoqueTransferenciaAdapter;
    List<EstoqueTransferencia> listaEstoqueTransferencia;
    /**
     * One progress dialog shared by both tasks: each shows it in onPreExecute and dismisses it in
     * onPostExecute.
     */
    private SweetAlertDialog barraProgresso;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista_estoque_transferencia);


        //Recuperamos a Toolbar do layout pelo ID da mesma, após recuperamos setamos ela como sendo a Toolbar principal da aplicação
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        gridView = findViewById(R.id.gridView);
        edtPesquisa = findViewById(R.id.edtPesquisa);

        // The adapter is built over this same list instance, so the tasks add to the list and
        // notify the adapter instead of handing it a new list.
        listaEstoqueTransferencia = new ArrayList<EstoqueTransferencia>();

        estoqueTransferenciaAdapter = new EstoqueTransferenciaAdapter(this, listaEstoqueTransferencia, false);

        gridView.setFitGridAdapter(estoqueTransferenciaAdapter);

        barraProgresso = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        barraProgresso.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        barraProgresso.setTitleText("Processando...");
        barraProgresso.setCancelable(false);

        // Sets up Sugar ORM before the loader task started at the end of onCreate queries
        // EstoqueTransferencia records.
        SugarContext.init(this);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ListaEstoqueTransferencia.this, ListaEstoqueTransferenciaItem.class);
                // The position indexes listaEstoqueTransferencia, and the item screen reads the
                // transfer back with getSerializableExtra under this same key.
                intent.putExtra("estoque_transferencia", listaEstoqueTransferencia.get(position));
                startActivity(intent);

                // A 20 ms vibration gives feedback on the tap before this screen closes.
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(20);
                finish();
                // After finish, whose back slide it replaces, so the item screen opens forward.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });


        //Componente de pesquisa
        edtPesquisa.setVoiceSearch(false);
        edtPesquisa
                .setCursorDrawable(R.drawable.custom_cursor);
        edtPesquisa.setEllipsize(true);

        edtPesquisa.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // The adapter filters on every text change, not only on submit.
                estoqueTransferenciaAdapter.filter(newText);

                return false;
            }
        });

        final FloatingActionMenu fabAddEstoqueTransferencia = findViewById(R.id.fabAddEstoqueTransferencia);

        fabAddEstoqueTransferencia.setOnMenuButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Closes the floating menu before the notice appears, because this button creates
                // nothing itself.
                fabAddEstoqueTransferencia.close(true);

                SweetAlertDialog pDialog = new SweetAlertDialog(ListaEstoqueTransferencia.this, SweetAlertDialog.NORMAL_TYPE);
                pDialog.setTitleText("Aviso");
                pDialog.setContentText("Crie a transferencia na Retaguarda GEN \n Compras / Estoque > Transferir Produto \n apos isso Sincronize o app!");
                pDialog.setConfirmText("OK");
                pDialog.setCancelable(false);
                pDialog.show();
            }
        });

        // Starts the load last, after the adapter and progress dialog exist, since the task shows
        // the dialog and fills the list.
        new CarregarEstoqueTransferencia().execute("");

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflara/infla o menu no qual o searchview esta contido
        getMenuInflater().inflate(R.menu.menu_lista_padrao, menu);

        // Infla o item do menu no qual o searchview sera chamado
        MenuItem item = menu.findItem(R.id.action_search);

        // Determina o item MenuItem para o searchview
        edtPesquisa.setMenuItem(item);

        return true;
    }

    @Override
    public void onBackPressed() {
        // An open search is closed first, so leaving the screen takes a second back press.
        if (edtPesquisa.isSearchOpen()) {
            edtPesquisa.closeSearch();
        } else {

            super.onBackPressed();
        }
    }


    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Handles only voice-search results: the first recognised phrase, if not empty, becomes
        // the query without being submitted.
        if (requestCode == MaterialSearchView.REQUEST_VOICE && resultCode == RESULT_OK) {
            ArrayList<String> matches = data
                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

            if (matches != null && matches.size() > 0) {
                String searchWrd = matches.get(0);
                if (!TextUtils.isEmpty(searchWrd)) {
                    edtPesquisa.setQuery(searchWrd, false);
                }
            }

            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Loads every transfer whose status is not "APP" through a parameterised where clause, off the
     * main thread.
     */
    private class CarregarEstoqueTransferencia extends AsyncTask<String, Void, List<EstoqueTransferencia>> {
        @Override
        protected void onPreExecute() {
            barraProgresso.show();
        }

        @Override
        protected List<EstoqueTransferencia> doInBackground(String... strings) {
            String[] statusParameters = new String[]{"APP"};
            return SugarRecord.find(EstoqueTransferencia.class, "status <> ?", statusParameters);
        }

        @Override
        protected void onPostExecute(List<EstoqueTransferencia> lista) {
            // A null result leaves the list unchanged, but the dialog is still dismissed.
            if (lista != null) {
                // Appends rather than replaces, so it relies on the list being empty when the task
                // runs from onCreate.
                listaEstoqueTransferencia.addAll(lista);
                estoqueTransferenciaAdapter.notifyDataSetChanged();
            }

            barraProgresso.dismiss();
        }
    }

    /**
     * Builds an inventory whose observation is the first argument and sends it as a JSON POST body
     * to the "ip" base address saved in the "config" preferences. Gson serialises it and the
     * JsonParser re-parses it before sending.
     */
    private class GravarEstoqueInventario extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            barraProgresso.show();
        }

        @Override
        protected String doInBackground(final String... strings) {
            SharedPreferences prefs = getSharedPreferences("config", Context.MODE_PRIVATE);

            Gson gson = new Gson();
            JsonParser parser = new JsonParser();

            EstoqueInventario estoqueInventario = new EstoqueInventario();
            estoqueInventario.setObservacao(strings[0]);


            JsonObject obj = (JsonObject) parser.parse(gson.toJson(estoqueInventario));

            HttpRequest http = new HttpRequest();
            return http.PostFromUrl(prefs.getString("ip", "") + "TSMInventario/Inventario", obj.toString());
        }

        @Override
        protected void onPostExecute(String result) {

            barraProgresso.dismiss();

            // The reply is checked in any letter case, so "Erro: x" becomes "ERRO: X" and shows
            // the error dialog. A literal "null" or an empty reply is ignored. Any other reply is
            // parsed as a JSON object, mapped to EstoqueTransferencia, saved locally and appended.
            if (result.toUpperCase().contains("ERRO")) {
                SweetAlertDialog pDialog = new SweetAlertDialog(ListaEstoqueTransferencia.this, SweetAlertDialog.ERROR_TYPE);
                pDialog.setTitleText("Erro...");
                pDialog.setContentText(result);
                pDialog.show();
            } else if (!result.equals("null") && !result.equals("")) {

                JsonObject data = (JsonObject) new JsonParser().parse(result);
                Gson gson = new Gson();
                EstoqueTransferencia estoqueTransferencia = gson.fromJson(data.toString(), EstoqueTransferencia.class);

                SugarRecord.save(estoqueTransferencia);

                listaEstoqueTransferencia.add(estoqueTransferencia);
                estoqueTransferenciaAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish on every exit from this screen; opening a transfer replaces it
        // with the forward slide.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
