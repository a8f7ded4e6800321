/*
 * Shows the orders of one entity in a grid and opens the item screen for the order the user taps.
 * Each time the activity resumes, it reads the server address and entity id from the "config"
 * preferences and starts ListarPedidosTela. That task shows a blocking progress dialog, fetches
 * JSON on a worker thread, refills listaPedido in place and notifies pedidoAdapter. Typing in the
 * search view filters that adapter, and Back closes an open search before it leaves the screen.
 */
package br.com.quadator.genmobile.Telas;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.quadator.genmobile.Adapter.PedidoAdapter;
import br.com.quadator.genmobile.Classes.Pedido;
import br.com.quadator.genmobile.R;
import br.com.quadator.genmobile.Util.HttpRequest;

import cn.pedant.SweetAlert.SweetAlertDialog;

import co.ceryle.fitgridview.FitGridView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.ArrayList;
import java.util.List;

public class ListaPedido extends AppCompatActivity {

    private Toolbar toolbar;

    private FitGridView gridView;

    /**
     * pedidoAdapter and listaPedido are created together in onCreate. The adapter is given this
     * list object, which the load task later clears and refills rather than replacing.
     */
    PedidoAdapter pedidoAdapter;
    List<Pedido> listaPedido;
    public MaterialSearchView edtPesquisa;

    private String ipServidor = "";
    private int entidadeId;

    private SweetAlertDialog barraProgresso;

    @Override
    public void onResume() {
        super.onResume();

        // Settings are read again on every resume and are assigned before the task starts, because
        // doInBackground reads ipServidor and entidadeId from these fields. A missing entidadeId
        // yields -1, which goes into the URL unchanged.
        SharedPreferences preferences = getSharedPreferences("config", MODE_PRIVATE);
        ipServidor = preferences.getString("ip", "");
        entidadeId = preferences.getInt("entidadeId", -1);

        // Starting the load here rather than in onCreate fetches the orders again each time the
        // user comes back from ListaPedidoItem.
        new ListarPedidosTela().execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista_pedido);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        gridView = findViewById(R.id.gridView);
        edtPesquisa = findViewById(R.id.edtPesquisa);

        listaPedido = new ArrayList<Pedido>();
        pedidoAdapter = new PedidoAdapter(this, listaPedido, false);
        gridView.setFitGridAdapter(pedidoAdapter);

        barraProgresso = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        barraProgresso.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        barraProgresso.setTitleText("Processando...");
        // The dialog is not cancelable, so the user cannot close it while a request runs; only
        // onPostExecute dismisses it.
        barraProgresso.setCancelable(false);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                Intent intent =
                        new Intent(ListaPedido.this, ListaPedidoItem.class);
                // The chosen Pedido travels as a Serializable extra under "pedido", the key that
                // ListaPedidoItem reads in both onCreate and onResume.
                intent.putExtra("pedido", listaPedido.get(position));
                startActivity(intent);

                // This is the forward slide; finish() plays the mirrored pair when the screen is
                // left.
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

                // Filtering runs on each text change rather than on submit. Returning false here
                // and in onQueryTextSubmit leaves the view's default handling in place.
                pedidoAdapter.filter(newText);

                return false;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_lista_padrao, menu);

        MenuItem item = menu.findItem(R.id.action_search);
        // The search view opens from this toolbar item, so it can only be linked here, once the
        // menu has been inflated.
        edtPesquisa.setMenuItem(item);

        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search, so a second Back is needed to leave the screen.
        if (edtPesquisa.isSearchOpen()) {
            edtPesquisa.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == MaterialSearchView.REQUEST_VOICE && resultCode == RESULT_OK) {
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (matches != null && matches.size() > 0) {
                // Only the first recognition match is used, and setQuery with false fills the
                // field without submitting it.
                String searchWrd = matches.get(0);
                if (!TextUtils.isEmpty(searchWrd)) {
                    edtPesquisa.setQuery(searchWrd, false);
                }
            }

            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        super.finish();
        // The reverse slide runs after super.finish(), so every exit, including the Back press
        // handled above, leaves with this animation.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public class ListarPedidosTela extends AsyncTask<Void, Void, String> {

        protected void onPreExecute() {
            barraProgresso.show();
        }

        /** The system calls this to perform work in a worker thread and
         * delivers it the parameters given to AsyncTask.execute() */
        protected String doInBackground(Void... unused) {
            return new HttpRequest().GetFromUrl(ipServidor + "TSMPedido/Pedido/" + String.valueOf(entidadeId));
        }

        /** The system calls this to perform work in the UI thread and delivers
         * the result from doInBackground() */
        protected void onPostExecute(String json) {
            // Only a JSON array replaces the list. On null, "null", an empty body or the failure
            // message HttpRequest returns the previous list stays on screen, and the dialog below
            // is still dismissed.
            if (json != null && json.startsWith("[")){
                Gson gson = new Gson();
                JsonParser parser = new JsonParser();

                JsonArray jObject = (JsonArray) parser.parse(json);

                listaPedido.clear();
                for (int i = 0; i < jObject.size(); i++) {
                    // Each array element is turned back into text and mapped by Gson onto one
                    // Pedido, keeping the server's order.
                    listaPedido.add(gson.fromJson(jObject.get(i).toString(), Pedido.class));
                }

                // Because the list was refilled in place, this notification is enough for the
                // adapter to redraw the grid.
                pedidoAdapter.notifyDataSetChanged();
            }

            barraProgresso.dismiss();
        }
    }
}
