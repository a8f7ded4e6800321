/*
 * Wraps the root LinearLayout of the lista_estoque_transferencia layout together with its floating
 * action menu and FitGridView, so callers reach those views through fields instead of repeated
 * lookups. Both inflate overloads create the view tree and hand its root to bind. bind finds each
 * required child by id and builds the instance, and it can also be called directly on a root that
 * was inflated elsewhere. The fields are final and set only by the private constructor, which only
 * bind calls, so an instance either holds all three views or is never created.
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

import co.ceryle.fitgridview.FitGridView;

import com.github.clans.fab.FloatingActionMenu;

public final class ListaEstoqueTransferenciaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionMenu fabAddEstoqueTransferencia;

  @NonNull
  public final FitGridView gridView;

  private ListaEstoqueTransferenciaBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionMenu fabAddEstoqueTransferencia, @NonNull FitGridView gridView) {
    this.rootView = rootView;
    this.fabAddEstoqueTransferencia = fabAddEstoqueTransferencia;
    this.gridView = gridView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListaEstoqueTransferenciaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListaEstoqueTransferenciaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater apply the parent's layout params, while false leaves
    // attaching to the single addView call below.
    View root = inflater.inflate(R.layout.lista_estoque_transferencia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListaEstoqueTransferenciaBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block exits at the first lookup that finds nothing, leaving id set to that
    // view's id for the error message after the block.
    missingId: {
      id = R.id.fabAddEstoqueTransferencia;
      FloatingActionMenu fabAddEstoqueTransferencia = ViewBindings.findChildViewById(rootView, id);
      if (fabAddEstoqueTransferencia == null) {
        break missingId;
      }

      id = R.id.gridView;
      FitGridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      return new ListaEstoqueTransferenciaBinding((LinearLayout) rootView,
          fabAddEstoqueTransferencia, gridView);
    }
    // For example, if the menu is found but gridView is not, id still holds R.id.gridView and the
    // exception text names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
