/*
 * Adds products to the stored sale coupon one at a time. A code is typed and confirmed with Enter,
 * or left in codigoBarras and picked up in onResume, and is then looked up through Sincronizacao
 * on a background task. A match becomes a saved PDVCupomItem, and its total is also added to the
 * coupon. The quantity field, moved by the plus and minus buttons or typed, is read through
 * obtemQuantidade when the item is built and reset to 1 afterwards. The coupon is the first stored
 * PDVCupom, or else a new one that is stored with the first item added. Scanning first makes sure
 * the camera permission is granted before ScanActivity opens.
 */
package br.com.quadator.genmobile.Telas;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import br.com.quadator.genmobile.Classes.PDVCupom;
import br.com.quadator.genmobile.Classes.PDVCupomItem;
import br.com.quadator.genmobile.Classes.Produto;
import br.com.quadator.genmobile.R;
import br.com.quadator.genmobile.Util.Sincronizacao;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.orm.SugarContext;
import com.orm.SugarRecord;
import com.orm.query.Select;

import java.util.List;

public class PDVCupomItemDetalhe extends AppCompatActivity {

    private TextView lblNomeProduto;
    private EditText edtBuscaProduto, edtQtd;
    private Button btnMenos, btnMais, btnVoltar;
    private PDVCupom pdvCupom;
    /**
     * Static, so it outlives this activity. onResume submits it once whenever it is non-empty and
     * then clears it, so an unmatched code is not resubmitted on the next resume.
     */
    static String codigoBarras = "";
    private static final int CODE_PERMISSION_CAMERA = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inserir_item);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        SugarContext.init(this);
        lblNomeProduto = findViewById(R.id.lblNomeProduto);
        edtBuscaProduto = findViewById(R.id.edtBuscaProduto);
        edtQtd = findViewById(R.id.edtQtd);
        btnVoltar = findViewById(R.id.btnVoltar);
        btnMais = findViewById(R.id.btnMais);
        btnMenos = findViewById(R.id.btnMenos);
        lblNomeProduto.setText("");
        // Reuses the first PDVCupom in the Sugar store, so items keep adding to one running total
        // once a coupon has been saved.
        pdvCupom = Select.from(PDVCupom.class).first();
        if (pdvCupom == null) {
            pdvCupom = new PDVCupom();
        }
        btnMenos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // obtemQuantidade returns a double, so the field shows decimals after a press: "2"
                // minus one gives "1.0", and the minus button is disabled because 1.0 is not above
                // 1.
                String qtdNova = String.valueOf(obtemQuantidade() - 1);
                edtQtd.setText(qtdNova);
                btnMenos.setEnabled(obtemQuantidade() > 1);
            }
        });
        edtBuscaProduto.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter submits, so one press starts one lookup;
                // returning true marks the Enter as handled.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    new InserirItem().execute();
                    return true;
                }
                return false;
            }
        });
        btnMais.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Formats the same way as minus: "1" plus one gives "2.0", and minus is re-enabled
                // because 2.0 is above 1.
                String qtdNova = String.valueOf(obtemQuantidade() + 1);
                edtQtd.setText(qtdNova);
                btnMenos.setEnabled(obtemQuantidade() > 1);
            }
        });
        btnVoltar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    public double obtemQuantidade() {
        // Accepts a comma as the decimal separator, so "1,5" becomes 1.5. An empty field
        // counts as 1, the quantity the field starts with and returns to after each item.
        String qtd = edtQtd.getText().toString().replace(",", ".");
        return qtd.isEmpty() ? 1 : Double.parseDouble(qtd);
    }

    private void checarPermissao() {
        // Asks only when the camera is not yet granted; when Android reports that a rationale
        // should be shown, a toast explains before the same request is made.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                Toast.makeText(this, "Não há permissão para utilizar a camera!", Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CODE_PERMISSION_CAMERA);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CODE_PERMISSION_CAMERA);
            }
        }
    }

    public void ScanearCodigoBarras(View v) {
        checarPermissao();
        // requestPermissions answers asynchronously, so on a tap that triggered the request this
        // check still fails; the scanner opens only on a later tap, once access is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            Intent i = new Intent(this, ScanActivity.class);
            i.putExtra("tela", "pdvCupomItem");
            startActivity(i);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    private class InserirItem extends AsyncTask<Void, Void, List<Produto>> {
        SweetAlertDialog barraProgresso;
        List<Produto> listaProduto;
        String mensagem = "";
        Gson gson = new Gson();

        public InserirItem() {
            super();
        }

        protected void onPreExecute() {
            barraProgresso = new SweetAlertDialog(PDVCupomItemDetalhe.this, SweetAlertDialog.PROGRESS_TYPE);
            barraProgresso.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            barraProgresso.setTitleText("Processando...");
            barraProgresso.setCancelable(false);
            barraProgresso.show();
        }

        @Override
        protected List<Produto> doInBackground(Void... params) {
            Sincronizacao sincronizacao = new Sincronizacao();
            // Looks the product up by the text in the search field; only the first product of the
            // returned list is used afterwards.
            listaProduto = sincronizacao.BuscarProdutoPorCodigo(PDVCupomItemDetalhe.this, edtBuscaProduto.getText().toString());
            return listaProduto;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            barraProgresso.setTitleText(mensagem);
        }

        @Override
        protected void onPostExecute(List<Produto> produtos) {
            // The first product of a non-empty result is copied field by field into a new coupon
            // item; an empty result only shows a toast and leaves the fields as typed.
            if (listaProduto.size() > 0) {
                PDVCupomItem pdvCupomItem = new PDVCupomItem();
                pdvCupomItem.setProdutoId(listaProduto.get(0).getProdutoId());
                pdvCupomItem.setProdutoEmpId(listaProduto.get(0).getProdutoEmpId());
                pdvCupomItem.setProdutoDetalheId(listaProduto.get(0).getProdutoDetalheId());
                pdvCupomItem.setProdutoDetalheEmpId(listaProduto.get(0).getProdutoDetalheEmpId());
                pdvCupomItem.setCodigo(listaProduto.get(0).getCodigo());
                pdvCupomItem.setEan(listaProduto.get(0).getEan());
                pdvCupomItem.setDescricao(listaProduto.get(0).getDescricao());
                pdvCupomItem.setUnidade(listaProduto.get(0).getUnidade());
                pdvCupomItem.setValorUnitario(listaProduto.get(0).getValorUnitario());
                pdvCupomItem.setUnidade(listaProduto.get(0).getUnidade());
                pdvCupomItem.setUrlImagem(listaProduto.get(0).getUrlImagem());
                pdvCupomItem.setQuantidade(obtemQuantidade());
                // The line total is unit price times quantity: 2.50 at quantity 3 gives 7.50,
                // which is also added to the coupon total below.
                pdvCupomItem.setValorTotal(listaProduto.get(0).getValorUnitario() * pdvCupomItem.getQuantidade());
                SugarRecord.save(pdvCupomItem);
                // Read before the reset below, so the label shows the quantity as typed, for
                // example "3 X" followed by the description.
                lblNomeProduto.setText(edtQtd.getText().toString() + " X " + listaProduto.get(0).getDescricao());
                // Clearing codigoBarras and the search field together leaves the screen ready for
                // the next code, with the quantity back at 1.
                codigoBarras = "";
                edtQtd.setText("1");
                edtBuscaProduto.setText(codigoBarras);
                pdvCupom.setValorTotal(pdvCupom.getValorTotal() + pdvCupomItem.getValorTotal());
                // Saving the coupon after each item keeps its stored total in step with every
                // saved item; a coupon created in onCreate is first stored here.
                SugarRecord.save(pdvCupom);

            } else {
                Toast.makeText(PDVCupomItemDetalhe.this, "Produto nao encontrado, verifique!", Toast.LENGTH_LONG).show();
            }
            // Dismissed on both branches, found or not found.
            barraProgresso.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A non-empty codigoBarras is put into the search field, cleared, and submitted just as
        // pressing Enter would submit it.
        if (codigoBarras.length() > 0) {
            edtBuscaProduto.setText(codigoBarras);
            codigoBarras = "";
            new InserirItem().execute();
        }
    }

    @Override
    public void onBackPressed() {
        // Back skips the default handling and calls finish directly, and finish's override sets
        // the closing slide.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
