/*
 * Stand-in for the DataTable library (ir.androidexception.datatable), written from the app's
 * calls: ConsultaEstoqueGrade finds it in its layout, calls setTypeface, setHeader, setRows and
 * then inflate(context) to draw the table.
 */
package ir.androidexception.datatable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.androidexception.datatable.model.DataTableHeader;
import ir.androidexception.datatable.model.DataTableRow;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical list of horizontal rows: the header first, then each row. Every column is as wide as
 * its header weight; a row with fewer cells than the header leaves the rest blank, and cells
 * beyond the header's columns get weight 1.
 */
public class DataTable extends LinearLayout {

    private DataTableHeader cabecalho;
    private List<DataTableRow> linhas = new ArrayList<>();
    private Typeface fonte;

    public DataTable(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public DataTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public DataTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setHeader(DataTableHeader header) {
        this.cabecalho = header;
    }

    public void setRows(ArrayList<DataTableRow> rows) {
        this.linhas = rows;
    }

    // Fonte do texto do cabecalho
    public void setTypeface(Typeface typeface) {
        this.fonte = typeface;
    }

    // Desenha de novo a tabela com o cabecalho e as linhas informados
    public void inflate(Context context) {
        removeAllViews();
        if (cabecalho == null) {
            return;
        }
        List<Integer> pesos = cabecalho.getPesos();

        LinearLayout linhaCabecalho = novaLinha(context);
        linhaCabecalho.setBackgroundColor(Color.LTGRAY);
        List<String> titulos = cabecalho.getTitulos();
        for (int i = 0; i < titulos.size(); i++) {
            TextView celula = novaCelula(context, titulos.get(i), pesos.get(i));
            if (fonte != null) {
                celula.setTypeface(fonte);
            }
            linhaCabecalho.addView(celula);
        }
        addView(linhaCabecalho);

        if (linhas == null) {
            return;
        }
        for (DataTableRow linha : linhas) {
            LinearLayout linhaTabela = novaLinha(context);
            List<String> valores = linha.getValores();
            int colunas = Math.max(valores.size(), pesos.size());
            for (int i = 0; i < colunas; i++) {
                String valor = i < valores.size() ? valores.get(i) : "";
                int peso = i < pesos.size() ? pesos.get(i) : 1;
                linhaTabela.addView(novaCelula(context, valor, peso));
            }
            addView(linhaTabela);
        }
    }

    private LinearLayout novaLinha(Context context) {
        LinearLayout linha = new LinearLayout(context);
        linha.setOrientation(HORIZONTAL);
        linha.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return linha;
    }

    private TextView novaCelula(Context context, String texto, int peso) {
        TextView celula = new TextView(context);
        celula.setText(texto);
        celula.setGravity(Gravity.CENTER);
        int espaco = (int) (4 * context.getResources().getDisplayMetrics().density);
        celula.setPadding(espaco, espaco, espaco, espaco);
        celula.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, peso));
        return celula;
    }
}
