// Stands for the GeneratedDatabaseHolder and database definition that DBFlow 4's annotation processor (not served)
// writes for the app's @Database AppDatabase: the database with the 19 table adapters of the app, and the Boolean
// converter they read. RenvoriaDatabaseMigrations, the class that holds the database's migrations, names the
// same database.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.BooleanConverter;

import app.invitations.OrgInvitationAdapter;
import app.playerid.join.PlayerIdAdapter;
import no.ixbevan.renvoria.android.courses.model.CourseInstanceAdapter;
import no.ixbevan.renvoria.android.courses.model.CourseLeaderboardAdapter;
import no.ixbevan.renvoria.android.data.AppDatabase;
import no.ixbevan.renvoria.android.data.RenvoriaDatabaseMigrations;
import no.ixbevan.renvoria.android.data.entities.AnswerOptionAdapter;
import no.ixbevan.renvoria.android.data.entities.AnswerTable;
import no.ixbevan.renvoria.android.data.entities.BlogPostTable;
import no.ixbevan.renvoria.android.data.entities.FlashcardGameAdapter;
import no.ixbevan.renvoria.android.data.entities.FolderAdapter;
import no.ixbevan.renvoria.android.data.entities.ImageEffectAdapter;
import no.ixbevan.renvoria.android.data.entities.ImageMetadataAdapter;
import no.ixbevan.renvoria.android.data.entities.PlayerAdapter;
import no.ixbevan.renvoria.android.data.entities.QuestionAdapter;
import no.ixbevan.renvoria.android.data.entities.RenvoriaDocumentAdapter;
import no.ixbevan.renvoria.android.data.entities.RenvoriaEnrichEntityAdapter;
import no.ixbevan.renvoria.android.data.entities.RenvoriaGameAdapter;
import no.ixbevan.renvoria.android.data.entities.StudyGroupAdapter;
import no.ixbevan.renvoria.android.data.entities.StudyGroupLeaderboardTable;
import no.ixbevan.renvoria.android.data.entities.SubscriptionBinding;

public final class GeneratedDatabaseHolder extends DatabaseHolder {
    public GeneratedDatabaseHolder() {
        typeConverters.put(Boolean.class, new BooleanConverter());
        AppDatabaseDefinition appDatabase = new AppDatabaseDefinition(this);
        addDatabaseDefinition(AppDatabase.class, appDatabase);
        addDatabaseDefinition(RenvoriaDatabaseMigrations.class, appDatabase);
    }

    static final class AppDatabaseDefinition extends DatabaseDefinition {
        AppDatabaseDefinition(DatabaseHolder holder) {
            addModelAdapter(new RenvoriaDocumentAdapter(holder, this), holder);
            addModelAdapter(new QuestionAdapter(this), holder);
            addModelAdapter(new AnswerOptionAdapter(this), holder);
            addModelAdapter(new SubscriptionBinding(holder, this), holder);
            addModelAdapter(new ImageEffectAdapter(this), holder);
            addModelAdapter(new ImageMetadataAdapter(this), holder);
            addModelAdapter(new RenvoriaGameAdapter(this), holder);
            addModelAdapter(new PlayerAdapter(this), holder);
            addModelAdapter(new AnswerTable(holder, this), holder);
            addModelAdapter(new FolderAdapter(this), holder);
            addModelAdapter(new FlashcardGameAdapter(this), holder);
            addModelAdapter(new BlogPostTable(this), holder);
            addModelAdapter(new StudyGroupAdapter(this), holder);
            addModelAdapter(new StudyGroupLeaderboardTable(this), holder);
            addModelAdapter(new CourseInstanceAdapter(this), holder);
            addModelAdapter(new CourseLeaderboardAdapter(this), holder);
            addModelAdapter(new PlayerIdAdapter(holder, this), holder);
            addModelAdapter(new OrgInvitationAdapter(holder, this), holder);
            addModelAdapter(new RenvoriaEnrichEntityAdapter(this), holder);
        }

        @Override
        public Class<?> getAssociatedDatabaseClassFile() {
            return AppDatabase.class;
        }

        @Override
        public String getDatabaseName() {
            return AppDatabase.NAME;
        }

        @Override
        public int getDatabaseVersion() {
            return AppDatabase.VERSION;
        }
    }
}
