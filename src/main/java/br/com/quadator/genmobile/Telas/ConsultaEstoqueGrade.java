/*
 * Shows one product's stock as a grid. A background task fetches the product's ProdutoGrade rows
 * through Sincronizacao, and onPostExecute pivots them into a DataTable. Each company, in
 * ascending id order, gets a title row with its name, followed by one row per color, or a single
 * row when no colors appear, with one column per distinct size. A cell holds the first nonzero
 * stock found for that company, color and size, or "#####". The task is kept in a field so
 * onDestroy can cancel it and close its dialog.
 */
package br.com.quadator.genmobile.Telas;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.quadator.genmobile.Classes.ProdutoGrade;
import br.com.quadator.genmobile.R;
import br.com.quadator.genmobile.Util.Sincronizacao;

import cn.pedant.SweetAlert.SweetAlertDialog;

import ir.androidexception.datatable.DataTable;
import ir.androidexception.datatable.model.DataTableHeader;
import ir.androidexception.datatable.model.DataTableRow;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ConsultaEstoqueGrade extends AppCompatActivity {

    private Toolbar toolbar;

    /**
     * Product keys read from the Intent extras and passed to the query; they stay 0 when the
     * screen opens without extras.
     */
    private int produtoId =0;
    private int produtoEmpId = 0;
    /**
     * Held so onDestroy can cancel a query that is still running.
     */
    private ConsultarListaEstoque consulta;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consulta_estoque_grade);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // Without extras no query runs and the table stays empty; the title uses the "nome" extra.
        if(getIntent().getExtras()!=null){
            produtoId = getIntent().getExtras().getInt("produtoId");
            produtoEmpId = getIntent().getExtras().getInt("produtoEmpId");
            setTitle("Consultar Estoque: " + getIntent().getExtras().getString("nome"));

            consulta = new ConsultarListaEstoque();
            consulta.execute();

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

    }

    @Override
    protected void onDestroy() {
        // A query still running ends with the screen: cancelled, it never reaches onPostExecute,
        // and its progress dialog is closed here instead.
        if (consulta != null && consulta.getStatus() == AsyncTask.Status.RUNNING) {
            consulta.cancel(true);
            consulta.barraProgresso.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Runs the query off the main thread and builds the table in onPostExecute; onDestroy also
     * reads its barraProgresso.
     */
    private class ConsultarListaEstoque extends AsyncTask<Void, Void, List<ProdutoGrade>> {

        /** progress dialog para mostrar enquanto processa */
        SweetAlertDialog barraProgresso;
        /**
         * Holds the same list that doInBackground returns.
         */
        List<ProdutoGrade> ListaGrade ;

        @Override
        protected void onPreExecute() {

            barraProgresso = new SweetAlertDialog(ConsultaEstoqueGrade.this, SweetAlertDialog.PROGRESS_TYPE);
            barraProgresso.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
            barraProgresso.setTitleText("Processando...");
            barraProgresso.setCancelable(false);
            barraProgresso.show();


        }

        @Override
        protected List<ProdutoGrade> doInBackground(Void... params) {

            Sincronizacao sinc = new Sincronizacao();

            // Passes the activity as the context; the returned list goes unchanged to
            // onPostExecute.
            ListaGrade= sinc.BuscarProdutoPorGrade(ConsultaEstoqueGrade.this,produtoId,produtoEmpId);

            return ListaGrade;

        }

        @Override
        protected void onPostExecute(List<ProdutoGrade> result) {
            List<ProdutoGrade> ListaPG = result;

            DataTable dataTable = findViewById(R.id.data_table);

            List<Integer> LstEmp = new ArrayList<Integer>();
            List<Integer> LstCor = new ArrayList<Integer>();

            // An empty list leaves the table as it was and only dismisses the dialog.
            if( ListaPG.size() > 0 ){
                DataTableHeader.Builder dataTableHeaderBuilder = new DataTableHeader.Builder();

                // These hold the last ids seen; because they start at 0, an id of 0 is recorded
                // only after a different id has come before it.
                int empId = 0;
                int corId = 0;

                // Columns come in this order: company first, then "Cor" or "Qtde.", then one
                // column per size, and each row below fills the same positions.
                dataTableHeaderBuilder.item("Empresa", 20);

                dataTableHeaderBuilder.build();

                // coleta as empresas e cores distintas da grade
                for(int i = 0; i < ListaPG.size(); i++){
                    if( empId != ListaPG.get(i).getEmpresaId() ){
                        empId = ListaPG.get(i).getEmpresaId();
                        if( !LstEmp.contains(empId) ){
                            LstEmp.add(empId);
                        }
                    }

                    if( corId != ListaPG.get(i).getCorId() ){
                        corId = ListaPG.get(i).getCorId();
                        if( !LstCor.contains(corId) ){
                            LstCor.add(corId);
                        }
                    }
                }

                // Titled once LstCor is filled, so a grid with colors gets "Cor".
                if( LstCor.size() == 0 ){
                    dataTableHeaderBuilder.item("Qtde.", 10);
                }else{
                    dataTableHeaderBuilder.item("Cor", 10);
                }

                // Sizes keep their order of first appearance, and both header and row cells follow
                // this list, so the cells line up with their columns.
                List<String> LstTamanho = new ArrayList<String>();

                // cada tamanho distinto vira uma coluna
                for(int i = 0; i < ListaPG.size(); i++){
                    if( !LstTamanho.contains(ListaPG.get(i).getTamanho()) ){
                        LstTamanho.add(ListaPG.get(i).getTamanho());
                        dataTableHeaderBuilder.item(ListaPG.get(i).getTamanho(), 10);
                    }
                }

                dataTableHeaderBuilder.build();

                ArrayList<DataTableRow> rows = new ArrayList<>();

                // Id of the company whose detail rows were written last; it stops those rows from
                // being emitted again for each later list entry of the same company.
                int lastEmp = 0;

                // Companies are listed by ascending id, not in the order the query returned them.
                Collections.sort(LstEmp);

                // Shared across companies and replaced by a fresh builder after each detail row,
                // so every row starts with no values.
                DataTableRow.Builder dataTableRowBuilder = new DataTableRow.Builder();
                for(int idxEmp = 0; idxEmp < LstEmp.size(); idxEmp++) {
                    DataTableRow.Builder dataTableRowBuilderEmpresa = new DataTableRow.Builder();
                    // The name comes from the first list entry of this company with a positive id;
                    // a company whose id is 0 or less gets a title row with no name cell.
                    for(int idxListaOriginal = 0; idxListaOriginal < ListaPG.size(); idxListaOriginal++) {
                        if( LstEmp.get(idxEmp) == ListaPG.get(idxListaOriginal).getEmpresaId() ){
                            if( ListaPG.get(idxListaOriginal).getEmpresaId() > 0 ){
                                dataTableRowBuilderEmpresa.value(ListaPG.get(idxListaOriginal).getEmpresaFantasia());
                                break;
                            }
                        }
                    }

                    // The title row is padded with blanks for the color column and for each size
                    // column, so it spans the header's width.
                    dataTableRowBuilderEmpresa.value("");

                    for(int idxListaTamanho = 0; idxListaTamanho < LstTamanho.size(); idxListaTamanho++) {
                        dataTableRowBuilderEmpresa.value("");
                    }

                    dataTableRowBuilderEmpresa.build();

                    rows.add(dataTableRowBuilderEmpresa.build());

                    Locale ptBr = new Locale("pt", "BR");
                    // Placeholder shown when no entry matches the cell.
                    String qtde = "#####";

                    // Without colors each company gets one detail row. Otherwise it gets one row
                    // per color in LstCor, including colors this company has no entry for.
                    if( LstCor.size() == 0 ){
                        for(int idxListaOriginal = 0; idxListaOriginal < ListaPG.size(); idxListaOriginal++) {

                            // lastEmp makes only the company's first entry start its row; later
                            // entries of the same company are skipped.
                            if( LstEmp.get(idxEmp) == ListaPG.get(idxListaOriginal).getEmpresaId()
                                    && lastEmp != LstEmp.get(idxEmp) ){

                                lastEmp = ListaPG.get(idxListaOriginal).getEmpresaId();

                                dataTableRowBuilder.value("");
                                // The second column, headed "Qtde." in this case, holds the
                                // entry's getCor() value.
                                dataTableRowBuilder.value(ListaPG.get(idxListaOriginal).getCor());

                                for(int t = 0; t < LstTamanho.size(); t++){

                                    // Scans the whole list for this size and company; entries with
                                    // zero stock are passed over, so a size that has only zero
                                    // stock shows "#####".
                                    for(int w = 0; w < ListaPG.size(); w++){
                                        if( LstTamanho.get(t).equals(ListaPG.get(w).getTamanho())
                                                && LstEmp.get(idxEmp) == ListaPG.get(w).getEmpresaId()
                                                && ListaPG.get(w).getEstoque().floatValue() != 0.0F ) {
                                            // Formatted as pt-BR currency, then stripped of "R$"
                                            // and ",00": 1500 shows as 1.500, while 12.5 keeps its
                                            // decimals as 12,50.
                                            qtde = NumberFormat.getCurrencyInstance(ptBr).format(ListaPG.get(w).getEstoque()).replace("R$", "").replace(",00", "");
                                            break;
                                        }else{
                                            // Reset on each miss, so a value from an earlier cell
                                            // is never carried into this one.
                                            qtde = "#####";
                                        }
                                    }

                                    dataTableRowBuilder.value(qtde);
                                }

                                dataTableRowBuilder.build();

                                rows.add(dataTableRowBuilder.build());

                                dataTableRowBuilder = new DataTableRow.Builder();

                            }
                        }
                    }else{
                        for(int idxListaOriginal = 0; idxListaOriginal < ListaPG.size(); idxListaOriginal++) {
                            if( LstEmp.get(idxEmp) == ListaPG.get(idxListaOriginal).getEmpresaId()
                                    && lastEmp != LstEmp.get(idxEmp) ){
                                lastEmp = ListaPG.get(idxListaOriginal).getEmpresaId();
                                // Colors follow their order of first appearance in the list.
                                for(int idxCor = 0; idxCor < LstCor.size(); idxCor++) {

                                    dataTableRowBuilder.value("");
                                    // The color's name comes from any row with its id, so a color
                                    // this company lacks still gets its cell.
                                    for(int s = 0; s < ListaPG.size(); s++) {
                                        if( LstCor.get(idxCor) == ListaPG.get(s).getCorId() ){
                                            dataTableRowBuilder.value(ListaPG.get(s).getCor());
                                            break;
                                        }
                                    }

                                    for(int t = 0; t < LstTamanho.size(); t++){

                                        for(int w = 0; w < ListaPG.size(); w++){
                                            // Same search as in the colorless case, with the added
                                            // rule that the color id must match the row's color.
                                            if( LstTamanho.get(t).equals(ListaPG.get(w).getTamanho())
                                                    && LstEmp.get(idxEmp) == ListaPG.get(w).getEmpresaId()
                                                    && ListaPG.get(w).getEstoque().floatValue() != 0.0F
                                                    && LstCor.get(idxCor) == ListaPG.get(w).getCorId() ) {
                                                qtde = NumberFormat.getCurrencyInstance(ptBr).format(ListaPG.get(w).getEstoque()).replace("R$", "").replace(",00", "");
                                                break;
                                            }else{
                                                qtde = "#####";
                                            }
                                        }

                                        dataTableRowBuilder.value(qtde);
                                    }

                                    dataTableRowBuilder.build();

                                    rows.add(dataTableRowBuilder.build());

                                    dataTableRowBuilder = new DataTableRow.Builder();

                                }
                            }
                        }
                    }
                }

                dataTable.setTypeface(Typeface.DEFAULT_BOLD);
                dataTable.setHeader(dataTableHeaderBuilder.build());
                dataTable.setRows(rows);
                // inflate builds the views from the typeface, header and rows set just above, so
                // it has to come after them.
                dataTable.inflate(ConsultaEstoqueGrade.this);
            }
            // Dismissed whether or not a table was drawn.
            barraProgresso.dismiss();
        }

    }

}
