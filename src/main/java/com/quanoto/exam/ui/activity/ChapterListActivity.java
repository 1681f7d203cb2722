/*
 * Lists the chapter question documents of the current course and shows how many questions each
 * holds. onResume builds one Chapter per asset file under course/<course>/chapter, sorts them, and
 * starts a thread that launches one loader thread per chapter. Each loader parses its file, stores
 * the count in the shared dataList entry and sends message 1, which the main-thread handler turns
 * into an adapter refresh. Tapping a chapter opens AnswerQuestionActivity with the file name and a
 * built title.
 */
package com.quanoto.exam.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quanoto.exam.model.Chapter;
import com.quanoto.exam.model.Question;
import com.quanoto.exam.ui.view.ChapterListAdapter;
import com.quanoto.exam.util.AppConfig;
import com.quanoto.exam.util.FileCompare;
import com.quanoto.exam.util.Reader;
import com.quanoto.exam.vf.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChapterListActivity  extends BaseActivity implements AdapterView.OnItemClickListener{
    private ListView chapterListView;
    private ChapterListAdapter chapterListAdapter;
    
    private List<Chapter> dataList;
    
    private Handler mHandler;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chapter_activity);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        String[] chapters = null;
        try {
            // A failed listing leaves chapters null, which yields an empty list rather than an
            // exception.
            chapters = this.getAssets().list("course" + File.separator + AppConfig.currentCourse +File.separator+"chapter");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The handler is created on the main thread, so handleMessage runs there. Loader messages
        // are handled only after onResume returns, and by then chapterListAdapter is assigned,
        // even though the threads start before it.
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case 1:
                    chapterListAdapter.notifyDataSetChanged();
                    break;
                }
            }
        };
        dataList = new ArrayList<Chapter>();
        if (chapters != null && chapters.length > 0) {
            for (int i = 0; i < chapters.length; i++) {
                Chapter chapter = new Chapter();
                chapter.chapterName = chapters[i];
                dataList.add(chapter);
            }
        }
        Collections.sort(dataList, new FileCompare());
        new Thread(new Runnable() {
            
            @Override
            public void run() {
                for (int i = 0; i < dataList.size(); i++) {
                    // position is the chapter's index after sorting, so each loader writes back
                    // into the same entry it read the name from.
                    new QuestionLoader(mHandler, i).exec();
                }
            }
        }).start();
        chapterListAdapter = new ChapterListAdapter(getApplicationContext(), dataList);
        chapterListView = (ListView) findViewById(R.id.chapter_list_view);
        chapterListView.setAdapter(chapterListAdapter);
        chapterListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Chapter chapter = dataList.get(position);
        Intent intent = new Intent(getApplicationContext(), AnswerQuestionActivity.class);
        intent.putExtra("cata", "chapter");
        intent.putExtra("doc", chapter.chapterName);
        // The file name must contain a dot, and the part before the first one becomes the number;
        // for example, 3.doc gives 3.
        String number = chapter.chapterName.substring(0,chapter.chapterName.indexOf("."));
        String nameString = getString(R.string.di)+number+getString(R.string.zhang);
        // Any failure looking up chapterNames, such as a position past its end, is swallowed, and
        // the title keeps only the numbered part.
        try {
            nameString += "-"+AppConfig.chapterNames[position];
        } catch (Exception e) {
        }
        intent.putExtra("title", nameString);
        startActivity(intent);
    }
    
    class QuestionLoader {
        Handler handler;
        int position;
        
        public QuestionLoader(Handler handler, int position) {
            this.handler = handler;
            this.position = position;
        }
        
        public void exec() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        InputStream is = ChapterListActivity.this.getAssets().open("course"+File.separator+AppConfig.currentCourse+File.separator+"chapter"+File.separator+dataList.get(position).chapterName);
                        List<Question> questions = Reader.readQuestionsFromDoc(is);
                        is.close();
                        // Until this runs, or if reading throws IOException, the count stays at
                        // its default of 0 and no refresh is sent.
                        dataList.get(position).questionCount = questions.size();
                        Log.e("question loader", "question length: "+questions.size());
                        handler.sendEmptyMessage(1);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } 
                }
            }).start();
        }
    }
    
    
}
