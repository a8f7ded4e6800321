/*
 * Stand-in for the DataTable library's header (ir.androidexception.datatable.model), written from
 * the app's calls: ConsultaEstoqueGrade adds columns with Builder.item(title, weight) and hands
 * build() to DataTable.setHeader.
 */
package ir.androidexception.datatable.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Column titles and their layout weights, in the order they were added.
 */
public class DataTableHeader {

    private final List<String> titulos;
    private final List<Integer> pesos;

    private DataTableHeader(List<String> titulos, List<Integer> pesos) {
        this.titulos = Collections.unmodifiableList(new ArrayList<>(titulos));
        this.pesos = Collections.unmodifiableList(new ArrayList<>(pesos));
    }

    public List<String> getTitulos() {
        return titulos;
    }

    public List<Integer> getPesos() {
        return pesos;
    }

    public static class Builder {

        private final List<String> titulos = new ArrayList<>();
        private final List<Integer> pesos = new ArrayList<>();

        public Builder item(String titulo, int peso) {
            titulos.add(titulo);
            pesos.add(peso);
            return this;
        }

        // Cada chamada devolve um cabecalho com as colunas adicionadas ate aqui
        public DataTableHeader build() {
            return new DataTableHeader(titulos, pesos);
        }
    }
}
