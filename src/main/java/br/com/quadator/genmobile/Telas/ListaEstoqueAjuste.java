/*
 * Shows the stock adjustments stored in the local Sugar ORM database as a searchable grid. On
 * start, a background task reads every EstoqueAjuste row into the list the adapter shares, with a
 * progress dialog shown while it runs. Typing in the search view filters that adapter. Tapping a
 * card opens ListaEstoqueAjusteItem with the tapped record and closes this screen. The add button
 * only shows a notice that adjustments are created in the back office and then synced, and Back
 * closes an open search before leaving.
 */
package br.com.quadator.genmobile.Telas;

import android.content.Context;
import android.content.Intent;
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

import br.com.quadator.genmobile.Adapter.EstoqueAjusteAdapter;
import br.com.quadator.genmobile.Classes.EstoqueAjuste;
import br.com.quadator.genmobile.R;

import cn.pedant.SweetAlert.SweetAlertDialog;

import co.ceryle.fitgridview.FitGridView;

import com.github.clans.fab.FloatingActionMenu;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.orm.SugarContext;
import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.List;

public class ListaEstoqueAjuste extends AppCompatActivity {

    private FitGridView gridView;
    private Toolbar toolbar;
    private SweetAlertDialog barraProgresso;
    public MaterialSearchView edtPesquisa;


    /**
     * The adapter is built over this same list instance, so adding rows here and calling
     * notifyDataSetChanged is how the grid is refreshed; the click handler also looks records up
     * here by position.
     */
    List<EstoqueAjuste> listEstoqueAjuste;
    EstoqueAjusteAdapter estoqueAjusteAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista_estoque_ajuste);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        gridView = findViewById(R.id.gridView);
        edtPesquisa = findViewById(R.id.edtPesquisa);

        listEstoqueAjuste = new ArrayList<>();
        estoqueAjusteAdapter = new EstoqueAjusteAdapter(this, listEstoqueAjuste, false);

        gridView.setFitGridAdapter(estoqueAjusteAdapter);

        barraProgresso = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        barraProgresso.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        barraProgresso.setTitleText("Processando...");
        // Not cancelable, so the user cannot dismiss it while the load runs; onPostExecute
        // dismisses it.
        barraProgresso.setCancelable(false);

        // Sets up Sugar before the background task below queries through SugarRecord.
        SugarContext.init(this);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(ListaEstoqueAjuste.this, ListaEstoqueAjusteItem.class);
                // The receiving screen reads this with getSerializableExtra, so EstoqueAjuste must
                // stay Serializable.
                intent.putExtra("estoque_ajuste", listEstoqueAjuste.get(i));
                startActivity(intent);
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(20);
                // This screen closes once the item screen opens, and the item screen's Back starts
                // a new instance of this list.
                finish();
                // After finish, whose back slide it replaces, so the item screen opens forward.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        edtPesquisa.setVoiceSearch(false);
        edtPesquisa.setCursorDrawable(R.drawable.custom_cursor);
        edtPesquisa.setEllipsize(true);
        edtPesquisa.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Returning false leaves submit handling to the search view; filtering already
                // happens on every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on each keystroke, so the grid always matches the current text,
                // including when the text is empty.
                estoqueAjusteAdapter.filter(newText);
                return false;
            }
        });

        final FloatingActionMenu fabAddEstoqueAjuste = findViewById(R.id.fabAddEstoqueAjuste);
        fabAddEstoqueAjuste.setOnMenuButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fabAddEstoqueAjuste.close(true);
                SweetAlertDialog alerta = new SweetAlertDialog(ListaEstoqueAjuste.this, SweetAlertDialog.NORMAL_TYPE);
                alerta.setTitleText("Aviso");
                alerta.setContentText("Crie o ajuste de estoque na Retaguarda GEN \n Compras / Estoque > Ajuste de Estoque \n apos isso Sincronize o app!");
                alerta.setConfirmText("OK");
                alerta.setCancelable(false);
                alerta.show();
            }
        });


        // The string argument is ignored by doInBackground.
        new CarregarEstoqueAjuste().execute("");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_lista_padrao, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // Binds the toolbar search action to the search view so tapping it opens the search bar.
        edtPesquisa.setMenuItem(item);
        return true;
    }

    @Override
    public void onBackPressed() {

        // With the search bar open, Back only closes it; a second Back leaves the screen.
        if (edtPesquisa.isSearchOpen()) {
            edtPesquisa.closeSearch();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Uses the first recognized phrase as the query, only for a successful voice-search result
        // that holds a non-empty match; all other results go to the superclass.
        if (requestCode == MaterialSearchView.REQUEST_VOICE && resultCode == RESULT_OK) {
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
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
     * onPreExecute and onPostExecute run on the UI thread around doInBackground, so the dialog and
     * the list are only touched on the main thread while the query runs off it.
     */
    private class CarregarEstoqueAjuste extends AsyncTask<String, Void, List<EstoqueAjuste>> {

        @Override
        protected void onPreExecute() {
            barraProgresso.show();
        }

        @Override
        protected List<EstoqueAjuste> doInBackground(String... strings) {
            return SugarRecord.listAll(EstoqueAjuste.class);
        }

        @Override
        protected void onPostExecute(List<EstoqueAjuste> list) {
            // Appends without clearing, which relies on the task running only once, from onCreate,
            // while the list is still empty.
            listEstoqueAjuste.addAll(list);
            barraProgresso.dismiss();
            estoqueAjusteAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every close of this screen gets a backward slide unless a later
        // overridePendingTransition call replaces it, as the grid click does.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
