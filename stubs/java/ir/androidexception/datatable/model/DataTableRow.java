/*
 * Stand-in for the DataTable library's row (ir.androidexception.datatable.model), written from
 * the app's calls: ConsultaEstoqueGrade fills cells with Builder.value(text) and passes the rows
 * built to DataTable.setRows.
 */
package ir.androidexception.datatable.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The texts of one row, one per column, in the order they were added.
 */
public class DataTableRow {

    private final List<String> valores;

    private DataTableRow(List<String> valores) {
        this.valores = Collections.unmodifiableList(new ArrayList<>(valores));
    }

    public List<String> getValores() {
        return valores;
    }

    public static class Builder {

        private final List<String> valores = new ArrayList<>();

        public Builder value(String valor) {
            valores.add(valor);
            return this;
        }

        // Cada chamada devolve uma linha com os valores adicionados ate aqui
        public DataTableRow build() {
            return new DataTableRow(valores);
        }
    }
}
