/*
 * Maps BlogPost objects to the SQLite table `BlogPost` as a DBFlow ModelAdapter keyed by a text
 * id. Callers supply the id, so inserts always bind it. The bind methods turn every null string
 * into an empty string and keep a null date as NULL. loadFromCursor reads strings back with an
 * empty-string default and the date with a null default. As a result, a post saved with null
 * strings reads back with empty strings, while its date stays null.
 */
package no.ixbevan.renvoria.android.data.entities;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.SQLite;



public final class BlogPostTable extends ModelAdapter {
   public static final Property ID;
   public static final Property TITLE;
   public static final Property DATE;
   public static final Property IMAGE;
   public static final Property TAG;
   public static final Property URL;
   public static final Property TYPE_TAGS;
   public static final Property AUTHOR_NAME;
   public static final Property AUTHOR_IMAGE;
   /**
    * In the same order as the column list of the insert query.
    */
   public static final IProperty[] ALL_COLUMN_PROPERTIES;

   static {
      ID = new Property(BlogPost.class, "id");
      TITLE = new Property(BlogPost.class, "title");
      DATE = new Property(BlogPost.class, "date");
      IMAGE = new Property(BlogPost.class, "image");
      TAG = new Property(BlogPost.class, "tag");
      URL = new Property(BlogPost.class, "url");
      TYPE_TAGS = new Property(BlogPost.class, "typeTags");
      AUTHOR_NAME = new Property(BlogPost.class, "authorName");
      AUTHOR_IMAGE = new Property(BlogPost.class, "authorImage");
      ALL_COLUMN_PROPERTIES = new IProperty[]{ID, TITLE, DATE, IMAGE, TAG, URL, TYPE_TAGS, AUTHOR_NAME, AUTHOR_IMAGE};
   }

   public BlogPostTable(DatabaseDefinition database) {
      super(database);
   }

   @Override
   public final String getInsertStatementQuery() {
      // All nine columns, id included, are bound by bindValuesAt because the text key has no
      // auto-increment.
      return "INSERT INTO `BlogPost`(`id`,`title`,`date`,`image`,`tag`,`url`,`typeTags`,`authorName`,`authorImage`) VALUES (?,?,?,?,?,?,?,?,?)";
   }

   @Override
   public final String getCreationQuery() {
      // `date` is stored as an INTEGER; every other column, including the id primary key, is TEXT.
      return "CREATE TABLE IF NOT EXISTS `BlogPost`(`id` TEXT, `title` TEXT, `date` INTEGER, `image` TEXT, `tag` TEXT, `url` TEXT, `typeTags` TEXT, `authorName` TEXT, `authorImage` TEXT, PRIMARY KEY(`id`))";
   }

   @Override
   public final String getDeleteStatementQuery() {
      return "DELETE FROM `BlogPost` WHERE `id`=?";
   }

   @Override
   public final String getUpdateStatementQuery() {
      // Ten placeholders: nine SET values plus the id again for the WHERE clause.
      return "UPDATE `BlogPost` SET `id`=?,`title`=?,`date`=?,`image`=?,`tag`=?,`url`=?,`typeTags`=?,`authorName`=?,`authorImage`=? WHERE `id`=?";
   }

   @Override
   public void bindToUpdateStatement(DatabaseStatement statement, Object model) {
      this.bindUpdateValues(statement, (BlogPost) model);
   }

   @Override
   public final String getTableName() {
      return "`BlogPost`";
   }

   @Override
   public void bindToDeleteStatement(DatabaseStatement statement, Object model) {
      this.bindId(statement, (BlogPost) model);
   }

   @Override
   public void bindToInsertValues(DatabaseStatement statement, Object model, int index) {
      this.bindValuesAt(statement, (BlogPost) model, index);
   }

   public final void bindId(DatabaseStatement statement, BlogPost post) {
      // A null id binds as an empty string, so the delete statement never receives NULL.
      String value;
      if (post.getId() != null) {
         value = post.getId();
      } else {
         value = "";
      }

      statement.bindString(1, value);
   }

   @Override
   public boolean exists(Object model, DatabaseWrapper wrapper) {
      return this.exists((BlogPost) model, wrapper);
   }

   /**
    * Binds columns at index+1 through index+9. Each string getter that returns null becomes "".
    * Example: with index 0, a post with id "a1" and a null title binds "a1" at 1 and "" at 2.
    */
   public final void bindValuesAt(DatabaseStatement statement, BlogPost post, int index) {
      String value;
      if (post.getId() != null) {
         value = post.getId();
      } else {
         value = "";
      }

      statement.bindString(index + 1, value);
      if (post.getTitle() != null) {
         value = post.getTitle();
      } else {
         value = "";
      }

      statement.bindString(index + 2, value);
      // The date is a nullable number and, unlike the strings, is stored as NULL when absent.
      statement.bindNumberOrNull(index + 3, post.getDate());
      if (post.getImage() != null) {
         value = post.getImage();
      } else {
         value = "";
      }

      statement.bindString(index + 4, value);
      if (post.getTag() != null) {
         value = post.getTag();
      } else {
         value = "";
      }

      statement.bindString(index + 5, value);
      if (post.getUrl() != null) {
         value = post.getUrl();
      } else {
         value = "";
      }

      statement.bindString(index + 6, value);
      if (post.getTypeTags() != null) {
         value = post.getTypeTags();
      } else {
         value = "";
      }

      statement.bindString(index + 7, value);
      if (post.getAuthorName() != null) {
         value = post.getAuthorName();
      } else {
         value = "";
      }

      statement.bindString(index + 8, value);
      if (post.getAuthorImage() != null) {
         value = post.getAuthorImage();
      } else {
         value = "";
      }

      statement.bindString(index + 9, value);
   }

   /**
    * Same values and null handling as bindValuesAt at index 0, followed by the id at slot 10 for
    * the WHERE clause.
    */
   public final void bindUpdateValues(DatabaseStatement statement, BlogPost post) {
      String value;
      if (post.getId() != null) {
         value = post.getId();
      } else {
         value = "";
      }

      statement.bindString(1, value);
      if (post.getTitle() != null) {
         value = post.getTitle();
      } else {
         value = "";
      }

      statement.bindString(2, value);
      statement.bindNumberOrNull(3, post.getDate());
      if (post.getImage() != null) {
         value = post.getImage();
      } else {
         value = "";
      }

      statement.bindString(4, value);
      if (post.getTag() != null) {
         value = post.getTag();
      } else {
         value = "";
      }

      statement.bindString(5, value);
      if (post.getUrl() != null) {
         value = post.getUrl();
      } else {
         value = "";
      }

      statement.bindString(6, value);
      if (post.getTypeTags() != null) {
         value = post.getTypeTags();
      } else {
         value = "";
      }

      statement.bindString(7, value);
      if (post.getAuthorName() != null) {
         value = post.getAuthorName();
      } else {
         value = "";
      }

      statement.bindString(8, value);
      if (post.getAuthorImage() != null) {
         value = post.getAuthorImage();
      } else {
         value = "";
      }

      statement.bindString(9, value);
      if (post.getId() != null) {
         value = post.getId();
      } else {
         value = "";
      }

      // Uses the same null-to-empty rule as slot 1, so SET and WHERE always get the same id value.
      statement.bindString(10, value);
   }

   public final boolean exists(BlogPost post, DatabaseWrapper wrapper) {
      // Always runs a count query on the id condition; there is no shortcut for an unsaved post.
      return SQLite.selectCountOf().from(BlogPost.class).where(this.getPrimaryConditions(post)).hasData(wrapper);
   }

   @Override
   public final Class getModelClass() {
      return BlogPost.class;
   }

   public final OperatorGroup getPrimaryConditions(BlogPost post) {
      OperatorGroup conditions = OperatorGroup.clause();
      conditions.and(ID.eq(post.getId()));
      return conditions;
   }

   public final void loadFromCursor(FlowCursor cursor, BlogPost post) {
      // Missing or NULL string columns read back as "" and a missing date as null, matching how
      // bindValuesAt wrote them.
      post.setId(cursor.getStringOrDefault("id", ""));
      post.setTitle(cursor.getStringOrDefault("title", ""));
      post.setDate(cursor.getLongOrDefault("date", null));
      post.setImage(cursor.getStringOrDefault("image", ""));
      post.setTag(cursor.getStringOrDefault("tag", ""));
      post.setUrl(cursor.getStringOrDefault("url", ""));
      post.setTypeTags(cursor.getStringOrDefault("typeTags", ""));
      post.setAuthorName(cursor.getStringOrDefault("authorName", ""));
      post.setAuthorImage(cursor.getStringOrDefault("authorImage", ""));
   }

   @Override
   public final BlogPost newInstance() {
      // Returns an empty BlogPost for loadFromCursor to fill.
      return new BlogPost();
   }

   @Override
   public OperatorGroup getPrimaryConditionClause(Object model) {
      return this.getPrimaryConditions((BlogPost) model);
   }

   @Override
   public void loadFromCursor(FlowCursor cursor, Object model) {
      this.loadFromCursor(cursor, (BlogPost) model);
   }
}
