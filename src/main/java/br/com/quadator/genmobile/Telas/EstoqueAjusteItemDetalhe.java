/*
 * Adds products to a stock adjustment, received as the estoque_ajuste extra, one code at a time,
 * storing the lines locally with Sugar ORM. A code comes from typing and pressing Enter, or from
 * the static codigoBarras when the screen resumes. Either way an inserirEstoqueJusteItem task
 * looks the product up through Sincronizacao. On the UI thread it then either adds the entered
 * quantity to this adjustment's line with that code, or saves a new line built from the first
 * product found. Back, by button or key, reopens ListaEstoqueAjusteItem with the same adjustment.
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

import br.com.quadator.genmobile.Classes.EstoqueAjuste;
import br.com.quadator.genmobile.Classes.EstoqueAjusteItem;
import br.com.quadator.genmobile.Classes.EstoqueInventarioItem;
import br.com.quadator.genmobile.Classes.Produto;
import br.com.quadator.genmobile.R;
import br.com.quadator.genmobile.Util.Sincronizacao;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.orm.SugarContext;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;

import java.util.List;

public class EstoqueAjusteItemDetalhe extends AppCompatActivity {

    /**
     * Shared across instances: a non-empty value is looked up on the next resume, and it is
     * cleared once an item is recorded.
     */
    static String codigoBarras = "";
    private TextView lblNomeProduto;
    private EditText edtBuscaProduto;
    private EditText edtQtd;
    private Button btnVoltar;
    /**
     * Adjustment being filled; its id scopes the local item search, and its id and company id are
     * copied into each new line.
     */
    EstoqueAjuste estoqueAjuste;
    EstoqueAjusteItem estoqueAjusteItem;
    private Button btnMais;
    private Button btnMenos;

    /**
     * Request code passed with the camera permission request.
     */
    private final static int CODE_PERMISSION_CAMERA = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inserir_item);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Sugar ORM is initialised before any Select or save in the lookup task.
        SugarContext.init(this);
        lblNomeProduto = findViewById(R.id.lblNomeProduto);
        edtBuscaProduto = findViewById(R.id.edtBuscaProduto);
        edtQtd = findViewById(R.id.edtQtd);
        btnVoltar = findViewById(R.id.btnVoltar);
        btnMais = findViewById(R.id.btnMais);
        btnMenos = findViewById(R.id.btnMenos);

        lblNomeProduto.setText("");

        // The title shows the adjustment id, e.g. "42 - Estoque Ajuste Item".
        if (getIntent().getExtras() != null) {
            estoqueAjuste = (EstoqueAjuste) getIntent().getSerializableExtra("estoque_ajuste");
            setTitle(String.valueOf(estoqueAjuste.getEstoqueAjusteId()) + " - Estoque Ajuste Item");
        }

        btnMenos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // String.valueOf on a double gives a decimal text, so "2" becomes "1.0". The minus
                // button is disabled once the quantity reaches 1 or less.
                String newValueStr = String.valueOf(obtemQuantidade() - 1);
                edtQtd.setText(newValueStr);
                btnMenos.setEnabled(obtemQuantidade() > 1);
            }
        });
        edtBuscaProduto.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter starts a lookup. Returning true consumes it, so the
                // release or repeat does not start a second one.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            new inserirEstoqueJusteItem().execute();
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
        btnMais.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Increments by one and re-enables minus once the value is above 1, e.g. 1 →
                // "2.0".
                String newValueStr = String.valueOf(obtemQuantidade() + 1);
                edtQtd.setText(newValueStr);
                btnMenos.setEnabled(obtemQuantidade() > 1);
            }
        });

        btnVoltar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the back key: reopens the adjustment's item list with the adjustment and
                // closes this screen.
                Intent intent = new Intent(EstoqueAjusteItemDetalhe.this, ListaEstoqueAjusteItem.class);
                intent.putExtra("estoque_ajuste", estoqueAjuste);
                EstoqueAjusteItemDetalhe.this.startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                finish();
            }
        });

    }

    /**
     * Accepts a comma decimal, e.g. "1,5" → 1.5. An empty field counts as 1,
     * the quantity the field starts with.
     */
    public double obtemQuantidade() {
        String qtdstr = edtQtd.getText().toString().replace(",", ".");
        return qtdstr.isEmpty() ? 1 : Double.parseDouble(qtdstr);
    }

    private void checarPermissao() {

        // When permission is missing it is always requested; the rationale case only adds a toast
        // first.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                Toast.makeText(this, "Não há permissão para utilizar a camera!", Toast.LENGTH_SHORT).show();
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                        CODE_PERMISSION_CAMERA);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                        CODE_PERMISSION_CAMERA);
            }

        }
    }

    public void ScanearCodigoBarras(View view) {
        checarPermissao();
        // requestPermissions returns before the user answers, so on the first tap this check still
        // fails and the scanner opens only on a later tap.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(this, ScanActivity.class);
            intent.putExtra("tela", "estoqueAjusteItem");
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A pending barcode is put in the search field and looked up, the same as pressing Enter.
        if (codigoBarras.length() > 0) {
            edtBuscaProduto.setText(codigoBarras);
            new inserirEstoqueJusteItem().execute();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(EstoqueAjusteItemDetalhe.this, ListaEstoqueAjusteItem.class);
        intent.putExtra("estoque_ajuste", estoqueAjuste);
        EstoqueAjusteItemDetalhe.this.startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Looks up the code in edtBuscaProduto and records it in the adjustment, behind a
     * non-cancelable progress dialog.
     */
    private class inserirEstoqueJusteItem extends AsyncTask<Void, Void, List<Produto>> {
        SweetAlertDialog barraProgresso;

        String mensagem = "";
        List<Produto> listaProduto = null;
        List<EstoqueInventarioItem> listaItem = null;

        @Override
        protected void onPreExecute() {
            barraProgresso = new SweetAlertDialog(EstoqueAjusteItemDetalhe.this, SweetAlertDialog.PROGRESS_TYPE);
            barraProgresso.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            barraProgresso.setTitleText("Processando...");
            barraProgresso.setCancelable(false);
            barraProgresso.show();
        }

        @Override
        protected List<Produto> doInBackground(Void... voids) {
            Sincronizacao sincronizacao = new Sincronizacao();
            // The result is kept in listaProduto as well, which onPostExecute uses for new lines.
            listaProduto = sincronizacao.BuscarProdutoPorCodigo(EstoqueAjusteItemDetalhe.this, edtBuscaProduto.getText().toString());
            return listaProduto;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            barraProgresso.setTitleText(mensagem);
        }

        @Override
        protected void onPostExecute(List<Produto> result) {
            List<EstoqueAjusteItem> listaItem = null;
            // Codes of 8 or more characters are matched as barcodes, as in the product lookup, and
            // shorter ones as product codes. An EAN-8 or EAN-13 is searched in codigo_barras, "1234"
            // in codigo.
            if (edtBuscaProduto.getText().toString().length() >= 8) {
                listaItem = Select.from(EstoqueAjusteItem.class)
                        .where(Condition.prop("estoque_ajuste_id").eq(estoqueAjuste.getEstoqueAjusteId()),
                                Condition.prop("codigo_barras").eq(edtBuscaProduto.getText().toString())).list();
            } else {
                listaItem = Select.from(EstoqueAjusteItem.class)
                        .where(Condition.prop("estoque_ajuste_id").eq(estoqueAjuste.getEstoqueAjusteId()),
                                Condition.prop("codigo").eq(edtBuscaProduto.getText().toString())).list();
            }

            // A line of this adjustment with that code already exists, so the entered quantity is
            // added to it rather than creating a duplicate. For example, 3 plus a quantity of 2
            // gives 5.0, and the line is marked unsaved again.
            if (listaItem.size() > 0) {
                listaItem.get(0).setQuantidade(listaItem.get(0).getQuantidade() + obtemQuantidade());
                listaItem.get(0).setSalvo(false);
                SugarRecord.update(listaItem.get(0));

                // The label shows the line's new total, e.g. "5.0 X description", not the amount
                // just added.
                lblNomeProduto.setText(String.valueOf(listaItem.get(0).getQuantidade()) + " X " + listaItem.get(0).getDescricao());
                // Clearing the static code keeps the next resume from recording the same barcode
                // again.
                codigoBarras = "";
                edtQtd.setText("1");
                edtBuscaProduto.setText(codigoBarras);
            } else if (listaProduto.size() > 0) {
                // New line: product identifiers, cost (purchase value) and sale price come from
                // the first product found, and company and adjustment ids come from estoqueAjuste.
                EstoqueAjusteItem estoqueAjusteItem = new EstoqueAjusteItem();
                estoqueAjusteItem.setCodigo(listaProduto.get(0).getCodigo());
                estoqueAjusteItem.setCodigoBarras(listaProduto.get(0).getEan());
                estoqueAjusteItem.setDescricao(listaProduto.get(0).getDescricao());
                estoqueAjusteItem.setEmpresaId(estoqueAjuste.getEmpresaId());
                estoqueAjusteItem.setEstoqueAjusteEmpId(estoqueAjuste.getEmpresaId());
                estoqueAjusteItem.setEstoqueAjusteId(estoqueAjuste.getEstoqueAjusteId());
                estoqueAjusteItem.setProdutoDetalheEmpId(listaProduto.get(0).getProdutoDetalheEmpId());
                estoqueAjusteItem.setProdutoDetalheId(listaProduto.get(0).getProdutoDetalheId());
                estoqueAjusteItem.setProdutoId(listaProduto.get(0).getProdutoId());
                estoqueAjusteItem.setProdutoEmpId(listaProduto.get(0).getProdutoEmpId());
                estoqueAjusteItem.setValorCusto(listaProduto.get(0).getValorCompra());
                estoqueAjusteItem.setValorVenda(listaProduto.get(0).getValorUnitario());
                estoqueAjusteItem.setQuantidade(obtemQuantidade());
                estoqueAjusteItem.setSalvo(false);
                SugarRecord.save(estoqueAjusteItem);

                // Read before the field is reset, so it shows the amount just entered, e.g. "2 X
                // description".
                lblNomeProduto.setText(edtQtd.getText().toString() + " X " + listaProduto.get(0).getDescricao());
                codigoBarras = "";
                edtQtd.setText("1");
                edtBuscaProduto.setText(codigoBarras);
                // Focus returns to the code field, ready for the next scan or typed code.
                edtBuscaProduto.requestFocus();
            } else {
                // Nothing is saved and both fields keep their text, so the code can be corrected
                // and resubmitted.
                Toast.makeText(EstoqueAjusteItemDetalhe.this, "Produto nao encontrado, verifique!", Toast.LENGTH_LONG).show();
            }
            // The dialog closes in every branch, including not found.
            barraProgresso.dismiss();
        }

    }
}
