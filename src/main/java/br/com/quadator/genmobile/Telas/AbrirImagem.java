/*
 * Shows one image full screen in a zoomable PhotoView, loaded by Picasso from the "url" string
 * extra. The back button calls finish(), which closes the screen with a slide transition.
 */
package br.com.quadator.genmobile.Telas;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import br.com.quadator.genmobile.R;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

public class AbrirImagem extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abrir_imagem);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Button btnVoltar;

        PhotoView pvImagem = findViewById(R.id.pv_image);

        btnVoltar = findViewById(R.id.btnVoltar);

        btnVoltar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Without extras nothing is loaded and the view stays empty; a failed load shows the
        // sem_foto drawable instead.
        if(getIntent().getExtras()!=null){
            Picasso.get().load(getIntent().getStringExtra("url")).error(R.drawable.sem_foto).into(pvImagem);

        }

    }


    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

    }
}
