/*
 * Stand-in for the MaterialSearchView library (com.miguelcatalan.materialsearchview), written from
 * the app's calls: the list screens link it to their toolbar's search item with setMenuItem,
 * filter on every onQueryTextChange, read onQueryTextSubmit, close it on back (isSearchOpen,
 * closeSearch), set the query from a voice result (REQUEST_VOICE, setQuery) and call
 * setVoiceSearch, setCursorDrawable and setEllipsize.
 */
package com.miguelcatalan.materialsearchview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Search box that stays hidden (GONE) until its menu item is clicked. Every change of the text goes
 * to onQueryTextChange; the keyboard's search/enter action goes to onQueryTextSubmit. Closing
 * clears the text, so a filtering screen gets "" and shows everything again.
 */
public class MaterialSearchView extends FrameLayout {

    // Codigo do pedido de reconhecimento de voz; o resultado volta em onActivityResult da tela
    public static final int REQUEST_VOICE = 9999;

    public interface OnQueryTextListener {

        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    private EditText campoPesquisa;
    private ImageButton btnVoz;
    private OnQueryTextListener ouvinte;

    public MaterialSearchView(Context context) {
        super(context);
        iniciar();
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iniciar();
    }

    public MaterialSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        iniciar();
    }

    private void iniciar() {
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }

        LinearLayout linha = new LinearLayout(getContext());
        linha.setOrientation(LinearLayout.HORIZONTAL);
        linha.setGravity(Gravity.CENTER_VERTICAL);

        campoPesquisa = new EditText(getContext());
        campoPesquisa.setSingleLine(true);
        campoPesquisa.setInputType(InputType.TYPE_CLASS_TEXT);
        campoPesquisa.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        campoPesquisa.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (ouvinte != null) {
                    ouvinte.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        campoPesquisa.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Enter fisico chega com o evento de descida e de subida; so um envia
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                enviarPesquisa();
                return true;
            }
        });
        linha.addView(campoPesquisa, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        btnVoz = new ImageButton(getContext());
        btnVoz.setImageResource(android.R.drawable.ic_btn_speak_now);
        btnVoz.setVisibility(GONE);
        btnVoz.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = acharActivity();
                if (activity != null) {
                    Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                    activity.startActivityForResult(intent, REQUEST_VOICE);
                }
            }
        });
        linha.addView(btnVoz, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        addView(linha, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        setVisibility(GONE);
    }

    // O clique no item do menu abre a pesquisa
    public void setMenuItem(MenuItem menuItem) {
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                showSearch();
                return true;
            }
        });
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.ouvinte = listener;
    }

    public boolean isSearchOpen() {
        return getVisibility() == VISIBLE;
    }

    public void showSearch() {
        setVisibility(VISIBLE);
        campoPesquisa.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(campoPesquisa, 0);
        }
    }

    public void closeSearch() {
        if (!isSearchOpen()) {
            return;
        }
        if (campoPesquisa.length() > 0) {
            campoPesquisa.setText("");
        }
        esconderTeclado();
        campoPesquisa.clearFocus();
        setVisibility(GONE);
    }

    // Troca o texto (o ouvinte recebe a mudanca) e, se pedido, envia a pesquisa
    public void setQuery(CharSequence query, boolean submit) {
        campoPesquisa.setText(query);
        if (query != null) {
            campoPesquisa.setSelection(campoPesquisa.length());
        }
        if (submit) {
            enviarPesquisa();
        }
    }

    public void setVoiceSearch(boolean voiceSearch) {
        btnVoz.setVisibility(voiceSearch ? VISIBLE : GONE);
    }

    // O cursor customizado so pode ser trocado por codigo a partir do Android 10
    public void setCursorDrawable(int drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            campoPesquisa.setTextCursorDrawable(drawable);
        }
    }

    public void setEllipsize(boolean ellipsize) {
        campoPesquisa.setEllipsize(ellipsize ? TextUtils.TruncateAt.END : null);
    }

    // Quando o ouvinte nao trata o envio, so o teclado e fechado; o texto e o filtro ficam
    private void enviarPesquisa() {
        String consulta = campoPesquisa.getText().toString();
        if (ouvinte != null && ouvinte.onQueryTextSubmit(consulta)) {
            return;
        }
        esconderTeclado();
    }

    private void esconderTeclado() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(campoPesquisa.getWindowToken(), 0);
        }
    }

    private Activity acharActivity() {
        Context contexto = getContext();
        while (contexto instanceof ContextWrapper) {
            if (contexto instanceof Activity) {
                return (Activity) contexto;
            }
            contexto = ((ContextWrapper) contexto).getBaseContext();
        }
        return null;
    }
}
