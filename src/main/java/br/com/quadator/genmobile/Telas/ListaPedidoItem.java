/*
 * Lists the items of one order passed in through the Intent and opens the finishing screen for the
 * item the user taps. onCreate builds the grid, the adapter and a non-cancelable progress dialog,
 * and titles the screen from the order's seller name. onResume reads the order and server address
 * again and calls CarregarLista, which runs ListarPedidosItemTela to fetch the items on a worker
 * thread and refill pedidoItemLista in place. Search filters the adapter as the text changes, and
 * every exit through finish plays a reverse slide.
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.quadator.genmobile.Adapter.PedidoItemAdapter;
import br.com.quadator.genmobile.Classes.Pedido;
import br.com.quadator.genmobile.Classes.PedidoItem;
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

public class ListaPedidoItem extends AppCompatActivity {

    private Toolbar toolbar;

    private FitGridView gridView;

    PedidoItemAdapter pedidoItemAdapter;
    List<PedidoItem> pedidoItemLista;
    public MaterialSearchView edtPesquisa;

    private String ipServidor = "";
    private SweetAlertDialog barraProgresso;

    /**
     * The order comes from the "pedido" extra written by ListaPedido. It must be set before
     * CarregarLista runs, because the request URL is built from its id.
     */
    Pedido pedido;

    @Override
    public void onResume() {
        super.onResume();

        // This check guards both the order lookup and the load: if the screen is opened without
        // extras, it stays empty and no request is sent.
        if (getIntent().getExtras() != null) {
            pedido = (Pedido) getIntent().getSerializableExtra("pedido");

            SharedPreferences preferences = getSharedPreferences("config", MODE_PRIVATE);
            ipServidor = preferences.getString("ip", "");
            // This runs on every resume, so the items are reloaded after the user returns from
            // ProdutoFinalizacao.
            CarregarLista();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lista_pedido_item);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        gridView = findViewById(R.id.gridView);
        edtPesquisa = findViewById(R.id.edtPesquisa);

        pedidoItemLista = new ArrayList<PedidoItem>();
        pedidoItemAdapter = new PedidoItemAdapter(this, pedidoItemLista, false);
        gridView.setFitGridAdapter(pedidoItemAdapter);

        barraProgresso = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        barraProgresso.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        barraProgresso.setTitleText("Processando...");
        barraProgresso.setCancelable(false);

        if (getIntent().getExtras() != null) {
            pedido = (Pedido) getIntent().getSerializableExtra("pedido");
            // The title is the prefix plus the seller name; for example, a seller named "ABC"
            // gives "Forn.: ABC".
            setTitle("Forn.: " + pedido.getVendedorNome());
        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                Intent intent =
                        new Intent(ListaPedidoItem.this, ProdutoFinalizacao.class);
                // Both the tapped item and its parent order are passed, under "pedido_item" and
                // "pedido", so ProdutoFinalizacao receives the item together with its order.
                intent.putExtra("pedido_item", pedidoItemLista.get(position));

                intent.putExtra("pedido", pedido);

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

                // The adapter is filtered on each text change. Returning false keeps the search
                // view's default behaviour.
                pedidoItemAdapter.filter(newText);

                return false;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_lista_padrao, menu);

        MenuItem item = menu.findItem(R.id.action_search);
        // The search view can open from the toolbar only after it is linked to this menu item.
        edtPesquisa.setMenuItem(item);

        return true;
    }

    @Override
    public void onBackPressed() {
        // An open search is closed first, so leaving the screen takes a second Back.
        if (edtPesquisa.isSearchOpen()) {
            edtPesquisa.closeSearch();
        } else {
            // This calls finish() directly rather than super.onBackPressed(), so the exit goes
            // through the overridden finish and its reverse slide.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == MaterialSearchView.REQUEST_VOICE && resultCode == RESULT_OK) {
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (matches != null && matches.size() > 0) {
                // Only the first voice match is used, and it fills the field without being
                // submitted.
                String searchWrd = matches.get(0);
                if (!TextUtils.isEmpty(searchWrd)) {
                    edtPesquisa.setQuery(searchWrd, false);
                }
            }

            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public void CarregarLista(){
        // A new task object is created on each call, because an AsyncTask instance can execute
        // only once.
        new ListarPedidosItemTela().execute();
    }

    public void FinalizarPedido(View view) {
        // The View parameter matches the form of a layout click handler. The method only shows a
        // long toast with the text "FinalizarPedido".
        Toast.makeText(this, "FinalizarPedido", Toast.LENGTH_LONG).show();
    }

    public class ListarPedidosItemTela extends AsyncTask<Void, Void, String> {

        protected void onPreExecute() {
            // The dialog is shown before the background work starts, and onPostExecute dismisses
            // it.
            barraProgresso.show();
        }

        /** The system calls this to perform work in a worker thread and
         * delivers it the parameters given to AsyncTask.execute() */
        protected String doInBackground(Void... unused) {
            return new HttpRequest().GetFromUrl(ipServidor + "TSMPedido/PedidoItem/" + String.valueOf(pedido.getPedidoId()));
        }

        /** The system calls this to perform work in the UI thread and delivers
         * the result from doInBackground() */
        protected void onPostExecute(String json) {
            // Only a JSON array replaces the items. Null, "null", an empty body or the failure
            // message HttpRequest returns leave the previous items displayed, and the dialog is
            // dismissed either way.
            if (json != null && json.startsWith("[")){
                Gson gson = new Gson();
                JsonParser parser = new JsonParser();

                JsonArray jObject = (JsonArray) parser.parse(json);

                pedidoItemLista.clear();
                for (int i = 0; i < jObject.size(); i++) {
                    // Each array element is serialized back to text and mapped by Gson onto one
                    // PedidoItem, keeping the server's order.
                    pedidoItemLista.add(gson.fromJson(jObject.get(i).toString(), PedidoItem.class));
                }

                // The list object handed to the adapter in onCreate was refilled, so notifying the
                // adapter redraws the grid.
                pedidoItemAdapter.notifyDataSetChanged();
            }

            barraProgresso.dismiss();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Leaving the screen slides in the opposite direction to the slide used when ListaPedido
        // opened it.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
