/*
 * Shows the items of the current point-of-sale coupon in a grid, with an item count and currency
 * totals, and lets the user delete an item or move on to the item entry screen or the customer
 * screen. The data comes from the Sugar ORM store. CarregarProdutosTela reads every PDVCupomItem
 * off the main thread and refills the shared list the adapter shows. It then loads the first
 * PDVCupom row, or a blank one, and calls atualizarTotais. The load runs from onCreate, from every
 * onResume and after each deletion, so returning from the other screens refreshes the grid.
 */
package br.com.quadator.genmobile.Telas;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.quadator.genmobile.Adapter.PDVCupomItemAdapter;
import br.com.quadator.genmobile.Classes.PDVCupom;
import br.com.quadator.genmobile.Classes.PDVCupomItem;
import br.com.quadator.genmobile.R;

import cn.pedant.SweetAlert.SweetAlertDialog;

import co.ceryle.fitgridview.FitGridView;

import com.orm.SugarContext;
import com.orm.SugarRecord;
import com.orm.query.Select;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PDVPrincipal extends AppCompatActivity {

    private FitGridView gridView;
    /**
     * CarregarProdutosTela clears and refills this same instance and never reassigns it, so the
     * adapter built in onCreate keeps showing current data.
     */
    List<PDVCupomItem> listaPdvCupomItem;
    PDVCupomItemAdapter pdvCupomItemAdapter;
    private SweetAlertDialog barraProgresso;
    /**
     * Stays null until the first load finishes; atualizarTotais and the delete handler both read
     * it.
     */
    PDVCupom pdvCupom;
    private TextView txtQuantidadeItens;
    private TextView txtSubTotal;
    private TextView txtDesconto;
    private TextView txtTotal;

    @Override
    protected void onResume(){
        super.onResume();
        // Reloads each time the screen comes back so items added on other screens appear; on first
        // start this and the call at the end of onCreate both start a load.
        new CarregarProdutosTela().execute();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdv_principal);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        gridView        = findViewById(R.id.gridView);
        Button btnFinalizar          = findViewById(R.id.btnFinalizar);
        Button btnLerCodigoBarras    = findViewById(R.id.btnLerCodigoBarras);

        txtQuantidadeItens   = findViewById(R.id.txtQuantidadeItens);
        txtSubTotal          = findViewById(R.id.txtSubTotal);
        txtDesconto          = findViewById(R.id.txtDesconto);
        txtTotal             = findViewById(R.id.txtTotal);

        btnFinalizar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PDVPrincipal.this, PDVCliente.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        btnLerCodigoBarras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PDVPrincipal.this, PDVCupomItemDetalhe.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        // The adapter is given this list instance, so refilling it in onPostExecute and then
        // calling notifyDataSetChanged redraws the grid.
        listaPdvCupomItem          = new ArrayList<PDVCupomItem>();
        pdvCupomItemAdapter        = new PDVCupomItemAdapter(PDVPrincipal.this, listaPdvCupomItem, false);
        gridView.setFitGridAdapter(pdvCupomItemAdapter);

        // One progress dialog is shared by every load: shown in onPreExecute and dismissed in
        // onPostExecute.
        barraProgresso = new SweetAlertDialog(PDVPrincipal.this, SweetAlertDialog.PROGRESS_TYPE);
        barraProgresso.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        barraProgresso.setTitleText("Processando...");
        barraProgresso.setCancelable(false);

        // Must run before any Select or save; the load started at the end of onCreate and the
        // delete handler depend on it.
        SugarContext.init(this);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PDVPrincipal.this, R.style.AlertDialogCustom);
                builder.setMessage("Deseja realmente excluir o item \n"+listaPdvCupomItem.get(position).getDescricao()+" ?");
                builder.setCancelable(true);
                builder.setPositiveButton("Sim",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                Toast.makeText(PDVPrincipal.this, "Item Excluido com sucesso!", Toast.LENGTH_SHORT).show();
                                // The row is deleted but the object stays in the list until the
                                // reload, so the next line can still read its total. Example: a
                                // coupon total of 50.00 minus an item total of 12.50 saves 37.50.
                                SugarRecord.delete(listaPdvCupomItem.get(position));
                                pdvCupom.setValorTotal(pdvCupom.getValorTotal() - listaPdvCupomItem.get(position).getValorTotal());
                                SugarRecord.save(pdvCupom);
                                // Reloading rebuilds the list without the deleted row and redraws
                                // the totals.
                                new CarregarProdutosTela().execute();

                            }
                        });

                builder.setNegativeButton("Não",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });

        new CarregarProdutosTela().execute();

    }

    /**
     * The subtotal is derived as total plus discount. Example: total 90 and discount 10 show R$
     * 100,00 as the subtotal. Needs pdvCupom set, which onPostExecute ensures before calling.
     */
    private void atualizarTotais(){
        Locale ptBr = new Locale("pt", "BR");
        // This counts item rows, not the sum of their quantities.
        txtQuantidadeItens.setText(String.valueOf(listaPdvCupomItem.size()));
        txtDesconto.setText(NumberFormat.getCurrencyInstance(ptBr).format((pdvCupom.getValorDesconto())));
        txtSubTotal.setText(NumberFormat.getCurrencyInstance(ptBr).format((pdvCupom.getValorTotal() + pdvCupom.getValorDesconto())));
        txtTotal.setText(NumberFormat.getCurrencyInstance(ptBr).format((pdvCupom.getValorTotal())));

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_principal, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.btnVoltar:
                // The back menu item behaves like the system back button; the finish override
                // plays the return slide.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The animation is set after super.finish so the closing screen slides out opposite to how
        // it came in.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    private class CarregarProdutosTela extends AsyncTask<Void, Void, List<PDVCupomItem>> {

        @Override
        protected void onPreExecute() {
            barraProgresso.show();
        }

        @Override
        protected List<PDVCupomItem> doInBackground(Void... params) {
            // All PDVCupomItem rows are read, not only those of one coupon, newest id first.
            return Select.from(PDVCupomItem.class).orderBy("id desc").list();
        }

        @Override
        protected void onPostExecute(List<PDVCupomItem> result) {
            if (result != null) {

                listaPdvCupomItem.clear();
                listaPdvCupomItem.addAll(result);
                pdvCupomItemAdapter.notifyDataSetChanged();
                barraProgresso.dismiss();

                // The first PDVCupom row is taken as the current coupon.
                pdvCupom     = Select.from(PDVCupom.class).first();
            }

            // With no stored coupon, or a null result, an unsaved PDVCupom is used so the totals
            // and the delete handler have an object; a later delete saves it as a new row.
            if(pdvCupom == null){
                pdvCupom = new PDVCupom();
            }

            atualizarTotais();

        }
    }
}
