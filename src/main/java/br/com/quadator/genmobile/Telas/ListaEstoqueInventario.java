/*
 * Shows the inventory records kept in the local Sugar ORM database in a grid and lets the user
 * open one or create a new one. On create, a background task loads every stored record into the
 * list behind the adapter. Typing in the search view hands the text to the adapter's filter.
 * Tapping a record opens the item screen with that record as an extra and closes this one. The
 * floating button asks for an observation, posts it as JSON to the server address stored in
 * preferences, and then saves and lists the record the server returns.
 */
package br.com.quadator.genmobile.Telas;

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
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.quadator.genmobile.Adapter.EstoqueInventarioAdapter;
import br.com.quadator.genmobile.Classes.EstoqueInventario;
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

public class ListaEstoqueInventario extends AppCompatActivity {

    /**
     * Both background tasks add to listaEstoqueInventario and then call notifyDataSetChanged on
     * this adapter so the grid redraws.
     */
    EstoqueInventarioAdapter estoqueInventarioAdapter;
    /**
     * A single progress dialog is shared by both tasks. It is shown in onPreExecute and dismissed
     * in onPostExecute, and it cannot be cancelled, so the user waits for the task to end.
     */
    private SweetAlertDialog barraProgresso;
    private Toolbar toolbar;
    private FitGridView gridView;
    public MaterialSearchView edtPesquisa;

    List<EstoqueInventario> listaEstoqueInventario;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista_estoque_inventario);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        gridView = findViewById(R.id.gridView);
        edtPesquisa = findViewById(R.id.edtPesquisa);

        listaEstoqueInventario = new ArrayList<>();
        estoqueInventarioAdapter = new EstoqueInventarioAdapter(ListaEstoqueInventario.this, listaEstoqueInventario, false);
        gridView.setFitGridAdapter(estoqueInventarioAdapter);

        barraProgresso = new SweetAlertDialog(ListaEstoqueInventario.this, SweetAlertDialog.PROGRESS_TYPE);
        barraProgresso.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        barraProgresso.setTitleText("Processando...");
        barraProgresso.setCancelable(false);

        // Sugar must be initialised before the load task at the end of onCreate and before any
        // save done in GravarEstoqueInventario.
        SugarContext.init(ListaEstoqueInventario.this);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                Intent intent = new Intent(ListaEstoqueInventario.this, ListaEstoqueInventarioItem.class);
                // The key "estoque_inventario" must match the one ListaEstoqueInventarioItem reads
                // with getSerializableExtra.
                intent.putExtra("estoque_inventario", listaEstoqueInventario.get(position));
                startActivity(intent);

                //Vibrate For 20 Milliseconds
                Vibrator vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(20);

                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                // This screen is closed here, and the item screen's back button starts it again.
                // onCreate then runs anew and reloads the list from the database.
                finish();
            }
        });

        edtPesquisa.setVoiceSearch(false);
        edtPesquisa.setCursorDrawable(R.drawable.custom_cursor);
        edtPesquisa.setEllipsize(true);
        edtPesquisa.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener(){
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves the search view's default handling in place after the
                // adapter has filtered.
                estoqueInventarioAdapter.filter(newText);
                return false;
            }
        });

        final FloatingActionMenu fabAddEstoqueInventario = findViewById(R.id.fabAddEstoqueInventario);

        fabAddEstoqueInventario.setOnMenuButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                fabAddEstoqueInventario.close(true);

                // The text is read only when "Sim" is pressed, not while the user types.
                final EditText edittext = new EditText(ListaEstoqueInventario.this);

                LinearLayout layout = new LinearLayout(getApplicationContext());
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.addView(edittext);

                SweetAlertDialog sweetDialog = new SweetAlertDialog(ListaEstoqueInventario.this, SweetAlertDialog.NORMAL_TYPE);
                sweetDialog.setTitleText("Novo Inventario");
                sweetDialog.setConfirmText("Sim");
                sweetDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // The observation is upper-cased before it is sent, so typing "estoque a"
                        // sends "ESTOQUE A".
                        new GravarEstoqueInventario().execute(edittext.getText().toString().toUpperCase());
                        sweetAlertDialog.dismissWithAnimation();
                    }
                });
                sweetDialog.setCancelButton("Nao",new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                });
                // With cancelling off, only the "Sim" and "Nao" buttons close the dialog.
                sweetDialog.setCancelable(false);
                sweetDialog.setCustomView(layout);
                sweetDialog.show();
            }
        });

        // doInBackground ignores the string argument; it is passed only to satisfy execute.
        new CarregarEstoqueInventario().execute("");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_lista_padrao, menu);

        MenuItem item = menu.findItem(R.id.action_search);
        // Binding the search view to the toolbar's search action makes that icon open it.
        edtPesquisa.setMenuItem(item);

        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search and leaves the screen only on a second press.
        if (edtPesquisa.isSearchOpen()) {
            edtPesquisa.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private class CarregarEstoqueInventario extends AsyncTask<String, Void, List<EstoqueInventario>> {

        @Override
        protected void onPreExecute() {
            barraProgresso.show();
        }

        @Override
        protected List<EstoqueInventario> doInBackground(String ... strings) {
            // This reads the whole table, with no filter, on the worker thread.
            return SugarRecord.listAll(EstoqueInventario.class);
        }

        @Override
        protected void onPostExecute(List<EstoqueInventario> list) {
            // The result is appended rather than replacing the list. That works because the task
            // runs once per onCreate, onto a list that starts empty.
            if(list != null){
                listaEstoqueInventario.addAll(list);

                estoqueInventarioAdapter.notifyDataSetChanged();
            }
            barraProgresso.dismiss();
        }
    }

    private class GravarEstoqueInventario extends AsyncTask<String, Void, String>{

        @Override
        protected void onPreExecute() {
            barraProgresso.show();
        }

        @Override
        protected String doInBackground(String ... strings) {

            // The base URL comes from the "ip" preference, or "" if it is missing. The path is
            // appended directly, so the stored value must already end with a separator.
            SharedPreferences settings = getSharedPreferences("config", Context.MODE_PRIVATE);

            Gson gson = new Gson();
            JsonParser parser = new JsonParser();

            EstoqueInventario estoqueInventario = new EstoqueInventario();
            estoqueInventario.setObservacao(strings[0]);

            // The entity goes through Gson and is parsed back into a JsonObject. Only the fields
            // Gson writes, here just the observation set above plus any defaults, end up in the
            // posted body.
            JsonObject object = (JsonObject) parser.parse(gson.toJson(estoqueInventario));

            HttpRequest httpRequest = new HttpRequest();
            return httpRequest.PostFromUrl(settings.getString("ip","") + "TSMInventario/Inventario", object.toString());
        }

        @Override
        protected void onPostExecute(String s) {
            barraProgresso.dismiss();

            // Any response containing "erro" in any letter case, for example "Erro ao gravar", is
            // shown in full in an error dialog, and nothing is saved.
            if(s.toUpperCase().contains("ERRO")){
                new SweetAlertDialog(ListaEstoqueInventario.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Erro...")
                        .setContentText(s).show();
            } else{
                // A literal "null" or an empty body means the server returned no record, so
                // nothing is stored or added.
                if(!s.equals("null") && !s.equals("")){
                    Gson gson = new Gson();
                    JsonParser parser = new JsonParser();

                    // The response must be a JSON object; the cast to JsonObject fails for any
                    // other JSON shape.
                    EstoqueInventario estoqueInventario = gson.fromJson(((JsonObject) parser.parse(s)).toString(), EstoqueInventario.class);

                    // Saving locally means the next CarregarEstoqueInventario run lists the record
                    // too, not only this in-memory list.
                    SugarRecord.save(estoqueInventario);
                    listaEstoqueInventario.add(estoqueInventario);
                    estoqueInventarioAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //Handle the voice input results here

        if (requestCode == MaterialSearchView.REQUEST_VOICE && resultCode == RESULT_OK) {
            ArrayList<String> matches = data
                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

            if (matches != null && matches.size() > 0) {

                // Only the first and most likely recognition result is used as the search text.
                String searchWrd = matches.get(0);
                if (!TextUtils.isEmpty(searchWrd)) {
                    edtPesquisa.setQuery(searchWrd, false);
                }
            }

            // Returning here keeps a voice result that has been handled from also reaching the
            // superclass.
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
