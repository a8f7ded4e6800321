/*
 * Binds the pdv_cliente layout: a LinearLayout root with the btnNovo and btnPular Buttons and a
 * FitGridView. inflate produces the root and passes it to bind. bind resolves the three children
 * in order and throws a NullPointerException naming the first one missing. On success, the private
 * constructor stores them in final fields that callers use to wire the buttons and fill the grid.
 */
package br.com.quadator.genmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.quadator.genmobile.R;

import co.ceryle.fitgridview.FitGridView;

public final class PdvClienteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNovo;

  @NonNull
  public final Button btnPular;

  @NonNull
  public final FitGridView gridView;

  private PdvClienteBinding(@NonNull LinearLayout rootView, @NonNull Button btnNovo,
      @NonNull Button btnPular, @NonNull FitGridView gridView) {
    this.rootView = rootView;
    this.btnNovo = btnNovo;
    this.btnPular = btnPular;
    this.gridView = gridView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdvClienteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdvClienteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps bind working on the layout's own root; with attachToParent
    // true, the parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.pdv_cliente, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdvClienteBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is btnNovo, btnPular, gridView; the two Buttons share a type, so only the
    // ids tell them apart.
    missingId: {
      id = R.id.btnNovo;
      Button btnNovo = ViewBindings.findChildViewById(rootView, id);
      if (btnNovo == null) {
        break missingId;
      }

      id = R.id.btnPular;
      Button btnPular = ViewBindings.findChildViewById(rootView, id);
      if (btnPular == null) {
        break missingId;
      }

      id = R.id.gridView;
      FitGridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the layout root is another view
      // type.
      return new PdvClienteBinding((LinearLayout) rootView, btnNovo, btnPular, gridView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
