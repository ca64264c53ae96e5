package no.ixbevan.renvoria.android.data.entities;

import qg.p;

import vg.g_2;

/**
 * Maps BlogPost rows to the `BlogPost` table, keyed by the text `id`.
 */
public final class BlogPostTable extends g_2 {
   public static final rg.b_2 ID;
   public static final rg.b_2 TITLE;
   public static final rg.b_2 DATE;
   public static final rg.b_2 IMAGE;
   public static final rg.b_2 TAG;
   public static final rg.b_2 URL;
   public static final rg.b_2 TYPE_TAGS;
   public static final rg.b_2 AUTHOR_NAME;
   public static final rg.b_2 AUTHOR_IMAGE;
   public static final rg.a_2[] ALL_COLUMN_PROPERTIES;

   static {
      ID = new rg.b_2(BlogPost.class, "id");
      TITLE = new rg.b_2(BlogPost.class, "title");
      DATE = new rg.b_2(BlogPost.class, "date");
      IMAGE = new rg.b_2(BlogPost.class, "image");
      TAG = new rg.b_2(BlogPost.class, "tag");
      URL = new rg.b_2(BlogPost.class, "url");
      TYPE_TAGS = new rg.b_2(BlogPost.class, "typeTags");
      AUTHOR_NAME = new rg.b_2(BlogPost.class, "authorName");
      AUTHOR_IMAGE = new rg.b_2(BlogPost.class, "authorImage");
      ALL_COLUMN_PROPERTIES = new rg.a_2[]{ID, TITLE, DATE, IMAGE, TAG, URL, TYPE_TAGS, AUTHOR_NAME, AUTHOR_IMAGE};
   }

   public BlogPostTable(com.raizlabs.android.dbflow.config.b_2 database) {
      super(database);
   }

   @Override
   public final String H() {
      return "INSERT INTO `BlogPost`(`id`,`title`,`date`,`image`,`tag`,`url`,`typeTags`,`authorName`,`authorImage`) VALUES (?,?,?,?,?,?,?,?,?)";
   }

   @Override
   public final String I() {
      // `id` is a plain TEXT primary key, so the caller must supply it; there is no id-less insert
      // here.
      return "CREATE TABLE IF NOT EXISTS `BlogPost`(`id` TEXT, `title` TEXT, `date` INTEGER, `image` TEXT, `tag` TEXT, `url` TEXT, `typeTags` TEXT, `authorName` TEXT, `authorImage` TEXT, PRIMARY KEY(`id`))";
   }

   @Override
   public final String L() {
      return "DELETE FROM `BlogPost` WHERE `id`=?";
   }

   @Override
   public final String T() {
      return "UPDATE `BlogPost` SET `id`=?,`title`=?,`date`=?,`image`=?,`tag`=?,`url`=?,`typeTags`=?,`authorName`=?,`authorImage`=? WHERE `id`=?";
   }

   @Override
   public void b(wg.g_2 statement, Object model) {
      this.bindUpdateValues(statement, (BlogPost) model);
   }

   @Override
   public final String d() {
      return "`BlogPost`";
   }

   @Override
   public void e(wg.g_2 statement, Object model) {
      this.bindId(statement, (BlogPost) model);
   }

   @Override
   public void f(wg.g_2 statement, Object model, int index) {
      this.bindValuesAt(statement, (BlogPost) model, index);
   }

   /**
    * A null id is bound as the empty string, so every post without an id shares the one key "" and
    * they overwrite each other.
    */
   public final void bindId(wg.g_2 statement, BlogPost post) {
      String value;
      if (post.getId() != null) {
         value = post.getId();
      } else {
         value = "";
      }

      statement.o(1, value);
   }

   @Override
   public boolean j(Object model, wg.i_2 wrapper) {
      return this.exists((BlogPost) model, wrapper);
   }

   /**
    * Every null text field is written as "" rather than NULL, so a reloaded post never has null
    * strings; only date may stay NULL.
    */
   public final void bindValuesAt(wg.g_2 statement, BlogPost post, int index) {
      String value;
      if (post.getId() != null) {
         value = post.getId();
      } else {
         value = "";
      }

      statement.o(index + 1, value);
      if (post.getTitle() != null) {
         value = post.getTitle();
      } else {
         value = "";
      }

      statement.o(index + 2, value);
      statement.d(index + 3, post.getDate());
      if (post.getImage() != null) {
         value = post.getImage();
      } else {
         value = "";
      }

      statement.o(index + 4, value);
      if (post.getTag() != null) {
         value = post.getTag();
      } else {
         value = "";
      }

      statement.o(index + 5, value);
      if (post.getUrl() != null) {
         value = post.getUrl();
      } else {
         value = "";
      }

      statement.o(index + 6, value);
      if (post.getTypeTags() != null) {
         value = post.getTypeTags();
      } else {
         value = "";
      }

      statement.o(index + 7, value);
      if (post.getAuthorName() != null) {
         value = post.getAuthorName();
      } else {
         value = "";
      }

      statement.o(index + 8, value);
      if (post.getAuthorImage() != null) {
         value = post.getAuthorImage();
      } else {
         value = "";
      }

      statement.o(index + 9, value);
   }

   /**
    * Positions 1 to 9 set the columns and 10 repeats the id for the WHERE clause, also with null
    * turned into "".
    */
   public final void bindUpdateValues(wg.g_2 statement, BlogPost post) {
      String value;
      if (post.getId() != null) {
         value = post.getId();
      } else {
         value = "";
      }

      statement.o(1, value);
      if (post.getTitle() != null) {
         value = post.getTitle();
      } else {
         value = "";
      }

      statement.o(2, value);
      statement.d(3, post.getDate());
      if (post.getImage() != null) {
         value = post.getImage();
      } else {
         value = "";
      }

      statement.o(4, value);
      if (post.getTag() != null) {
         value = post.getTag();
      } else {
         value = "";
      }

      statement.o(5, value);
      if (post.getUrl() != null) {
         value = post.getUrl();
      } else {
         value = "";
      }

      statement.o(6, value);
      if (post.getTypeTags() != null) {
         value = post.getTypeTags();
      } else {
         value = "";
      }

      statement.o(7, value);
      if (post.getAuthorName() != null) {
         value = post.getAuthorName();
      } else {
         value = "";
      }

      statement.o(8, value);
      if (post.getAuthorImage() != null) {
         value = post.getAuthorImage();
      } else {
         value = "";
      }

      statement.o(9, value);
      if (post.getId() != null) {
         value = post.getId();
      } else {
         value = "";
      }

      statement.o(10, value);
   }

   /**
    * Unlike AnswerTable, this always queries, even when the id is null or empty.
    */
   public final boolean exists(BlogPost post, wg.i_2 wrapper) {
      return p.d().a(BlogPost.class).z(this.getPrimaryConditions(post)).i(wrapper);
   }

   @Override
   public final Class l() {
      return BlogPost.class;
   }

   public final qg.m_2 getPrimaryConditions(BlogPost post) {
      qg.m_2 conditions = qg.m_2.z();
      conditions.w(ID.a(post.getId()));
      return conditions;
   }

   public final void loadFromCursor(wg.j_2 cursor, BlogPost post) {
      // Missing or NULL text columns read back as "", matching the write side.
      post.setId(cursor.Z("id", ""));
      post.setTitle(cursor.Z("title", ""));
      // Date defaults to null, not a number, so a missing date stays missing.
      post.setDate(cursor.M("date", null));
      post.setImage(cursor.Z("image", ""));
      post.setTag(cursor.Z("tag", ""));
      post.setUrl(cursor.Z("url", ""));
      post.setTypeTags(cursor.Z("typeTags", ""));
      post.setAuthorName(cursor.Z("authorName", ""));
      post.setAuthorImage(cursor.Z("authorImage", ""));
   }

   @Override
   public final BlogPost u() {
      return new BlogPost();
   }

   @Override
   public qg.m_2 o(Object model) {
      return this.getPrimaryConditions((BlogPost) model);
   }

   @Override
   public void t(wg.j_2 cursor, Object model) {
      this.loadFromCursor(cursor, (BlogPost) model);
   }
}
