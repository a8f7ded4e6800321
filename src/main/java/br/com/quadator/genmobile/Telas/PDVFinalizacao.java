/*
 * Loads the server's entity list and shows it in a searchable grid, using the same layout resource
 * as PDVCliente. onCreate builds the adapter over listaEntidade, sets up a non-cancelable progress
 * dialog and starts CarregarTela. CarregarTela requests the JSON in the background and, back on
 * the main thread, replaces the list contents with the parsed, accent-stripped entities sorted by
 * name. Typing in the toolbar search passes each new text to the adapter's filter, and back closes
 * the search before it closes the screen.
 */
package br.com.quadator.genmobile.Telas;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.quadator.genmobile.Adapter.EntidadeAdapter;
import br.com.quadator.genmobile.Classes.Entidade;
import br.com.quadator.genmobile.Classes.PDVCupom;
import br.com.quadator.genmobile.R;
import br.com.quadator.genmobile.Util.HttpRequest;

import cn.pedant.SweetAlert.SweetAlertDialog;

import co.ceryle.fitgridview.FitGridView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.orm.SugarContext;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PDVFinalizacao extends AppCompatActivity  {
    private FitGridView gridView;
    /**
     * Per instance, so back on each screen checks that screen's own search view.
     */
    public MaterialSearchView edtPesquisa;
    Comparator<Entidade> ALPHABETIC_ORDER = new Comparator<Entidade>() {
        @Override
        public int compare(Entidade c1, Entidade c2) {
            // String.compareTo orders by character code, so an uppercase ASCII initial sorts ahead
            // of any lowercase one: "Beto" comes before "ana".
            return c1.getNomeRazao().compareTo(c2.getNomeRazao());
        }
    };
    private SweetAlertDialog barraProgresso;
    EntidadeAdapter entidadeAdapter;
    List<Entidade> listaEntidade;
    PDVCupom pdvCupom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdv_cliente);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        gridView = findViewById(R.id.gridView);
        final Button btnPular = findViewById(R.id.btnPular);
        final Button btnNovo = findViewById(R.id.btnNovo);
        edtPesquisa = findViewById(R.id.edtPesquisa);
        btnPular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PDVFinalizacao.this, PDVFinalizacao.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });
        edtPesquisa.setVoiceSearch(false);
        edtPesquisa.setCursorDrawable(R.drawable.custom_cursor);
        edtPesquisa.setEllipsize(true);
        edtPesquisa.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The adapter receives the whole current query on every change, not just the added
                // character.
                entidadeAdapter.filter(newText);
                return false;
            }
        });
        listaEntidade = new ArrayList<>();
        // listaEntidade is the list handed to the adapter; CarregarTela refills it in place and
        // then calls notifyDataSetChanged.
        entidadeAdapter = new EntidadeAdapter(this, listaEntidade, false);
        gridView.setFitGridAdapter(entidadeAdapter);
        barraProgresso = new SweetAlertDialog(PDVFinalizacao.this, SweetAlertDialog.PROGRESS_TYPE);
        barraProgresso.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        barraProgresso.setTitleText("Processando...");
        barraProgresso.setCancelable(false);
        SugarContext.init(this);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        // Runs after the dialog and adapter are ready, because the task shows the one and fills
        // the list behind the other.
        new CarregarTela().execute();
    }

    private class CarregarTela extends AsyncTask<Void, Void, String> {
        public CarregarTela() {
            super();
        }

        protected void onPreExecute() {
            barraProgresso.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            // The "config" preferences supply the server prefix, which is concatenated with the
            // endpoint path as is.
            SharedPreferences prefs = getSharedPreferences("config", MODE_PRIVATE);
            HttpRequest res = new HttpRequest();
            return res.GetFromUrl(prefs.getString("ip", "") + "TSMEntidade/Entidades");
        }

        @Override
        protected void onPostExecute(String strJson) {
            // Only a JSON array fills the list: null, a literal "null", an empty response or the
            // failure message HttpRequest returns leave it untouched. The dialog is dismissed
            // either way.
            if (strJson != null && strJson.startsWith("[")) {
                listaEntidade.clear();
                Gson gson = new Gson();
                // Parsed as a generic JsonArray first so that each element can be rewritten as
                // accent-free text before Gson builds the Entidade.
                JsonArray Jsonarray = JsonParser.parseString(strJson).getAsJsonArray();
                for (int i = 0; i < Jsonarray.size(); i++) {
                    listaEntidade.add(gson.fromJson(removerAcentos(Jsonarray.get(i).toString()), Entidade.class));
                }
                // Sorted before the adapter is notified, so the grid is refreshed with the list
                // already in name order.
                Collections.sort(listaEntidade, ALPHABETIC_ORDER);
                entidadeAdapter.notifyDataSetChanged();
            }
            barraProgresso.dismiss();
        }
    }

    /**
     * Decomposes with NFD and keeps only ASCII: "Conceição" becomes "Conceicao"; symbols with no
     * ASCII base letter are removed, not replaced.
     */
    public static String removerAcentos(String str) {
        return Normalizer.normalize(str, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_lista_padrao, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // Hooks the search view to the menu's action_search item, which is what opens it from the
        // toolbar.
        edtPesquisa.setMenuItem(item);
        return true;
    }

    @Override
    public void onBackPressed() {
        // An open search is closed first, so one back press does not leave the screen while the
        // user is still searching.
        if (edtPesquisa.isSearchOpen()) {
            edtPesquisa.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The exit slide mirrors the entering one, going left-to-right instead of right-to-left.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
