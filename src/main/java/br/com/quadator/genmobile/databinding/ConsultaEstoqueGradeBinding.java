/*
 * Binds the consulta_estoque_grade layout, whose LinearLayout root holds a single DataTable.
 * inflate creates the tree and passes the root to bind, which finds the table by ID and wraps both
 * in the binding. Without the table, bind throws instead of returning.
 */
package br.com.quadator.genmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.quadator.genmobile.R;

import ir.androidexception.datatable.DataTable;

public final class ConsultaEstoqueGradeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DataTable dataTable;

  private ConsultaEstoqueGradeBinding(@NonNull LinearLayout rootView, @NonNull DataTable dataTable) {
    this.rootView = rootView;
    this.dataTable = dataTable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConsultaEstoqueGradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConsultaEstoqueGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.consulta_estoque_grade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConsultaEstoqueGradeBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the ID of the view not found.
    String missingId;
    // With one view, the name is resolved inside the block and kept as a String rather than an int
    // id. The label and the variable share a name but live in separate namespaces.
    missingId: {
      DataTable dataTable = ViewBindings.findChildViewById(rootView, R.id.data_table);
      if (dataTable == null) {
        missingId = rootView.getResources().getResourceName(R.id.data_table);
        break missingId;
      }
      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new ConsultaEstoqueGradeBinding((LinearLayout) rootView, dataTable);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
