/*
 * Shows the questions that the database returns for "questionerror" and opens
 * AnswerQuestionActivity at the tapped question. The list is read once in onCreate and shared by
 * the adapter and the click handler.
 */
package com.quanoto.exam.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quanoto.exam.database.impl.DBManager;
import com.quanoto.exam.model.Question;
import com.quanoto.exam.ui.view.QuestionListAdapter;
import com.quanoto.exam.vf.R;

import java.io.Serializable;
import java.util.List;

public class WrongQuestionActivity extends BaseActivity implements
        AdapterView.OnItemClickListener {
    private ListView chapterListView;
    private QuestionListAdapter chapterListAdapter;
    private List<Question> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wrong_activity);
        // This read happens only in onCreate. Changes to the table are not shown until the
        // activity is created again.
        dataList = DBManager.getInstance(getApplicationContext())
                .getAllQuestions("questionerror");
        chapterListAdapter = new QuestionListAdapter(getApplicationContext(),
                dataList);
        chapterListView = (ListView) findViewById(R.id.chapter_list_view);
        chapterListView.setAdapter(chapterListAdapter);
        chapterListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Intent intent = new Intent(getApplicationContext(),
                AnswerQuestionActivity.class);
        // The whole list is sent with the tapped index, so the answer screen gets every listed
        // question along with the starting position. The cast only works if the list returned by
        // DBManager is Serializable.
        intent.putExtra("questions", (Serializable) dataList);
        intent.putExtra("index", position);
        startActivity(intent);
    }
}
