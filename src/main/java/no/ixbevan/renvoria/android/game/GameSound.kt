/*
 * Lists the game's sound assets as enum constants. Each one pairs a relative asset name with a
 * music flag, a file extension, an optional list of alternative asset names and a duration. The
 * defaults cover most constants: no constant overrides fileType, so every one carries ".mp3". Only
 * twelve are marked as music, and only five set a nonzero duration. Nothing in this enum picks
 * from fileNameList or joins filename with fileType, so the calling code does both.
 */
package no.ixbevan.renvoria.android.game

/**
 * fileType is nullable but always holds ".mp3" here. fileNameList is empty unless a constant
 * passes alternatives, so callers must handle the empty case. duration stays 0L unless set, and
 * its unit is not fixed by anything in this enum.
 */
enum class GameSound(val filename: String,
                     val isMusic: Boolean = false,
                     val fileType: String? = ".mp3",
                     val fileNameList: List<String> = listOf(),
                     val duration: Long = 0L) {
    /**
     * Some names have no folder part (here and at 30-36 and 68-84), while others start with
     * "game/" or "kids/game/", so names are relative to a shared asset root.
     */
    LOBBY_MUSIC("lobby-classic-game", true),
    ANSWERPICKED("game/submit_answer_001"),
    /**
     * The first alternative repeats filename, so a pick from the list can land on the default
     * asset. The two alt entries pad the seconds to three digits ("010sec"), unlike filename
     * ("10sec").
     */
    QUESTION_ANSWER10RANDOM_MUSIC("answer_10sec", true, fileNameList = listOf("answer_10sec", "alt02-answer_010sec", "alt03-answer_010sec")),
    QUESTION_ANSWER20RANDOM_MUSIC("answer_20sec", true, fileNameList = listOf("answer_20sec", "alt02-answer_020sec", "alt03-answer_020sec")),
    QUESTION_ANSWER30RANDOM_MUSIC("answer_30sec", true, fileNameList = listOf("answer_30sec", "alt02-answer_030sec", "alt03-answer_030sec")),
    /**
     * From 45 seconds up there is only one "alt03-" asset each, with no alternative list, so any
     * picking logic gets an empty list for these.
     */
    QUESTION_ANSWER45_MUSIC("alt03-answer_045sec", true),
    QUESTION_ANSWER60_MUSIC("alt03-answer_060sec", true),
    QUESTION_ANSWER90_MUSIC("alt03-answer_090sec", true),
    QUESTION_ANSWERLONG_MUSIC("alt03-answer_120sec", true),
    TEST_YOURSELF_QUESTION_BACKGROUND_MUSIC("game/background/test_yourself_background", true),
    /**
     * The numbered correct and incorrect sounds (19-23, 25-29) are separate constants rather than
     * a fileNameList, so the caller must choose the step, for example CORRECT2 versus CORRECTMAX.
     */
    CORRECT1("game/correct/answer_correct_001"),
    CORRECT2("game/correct/answer_correct_002"),
    CORRECT3("game/correct/answer_correct_003"),
    CORRECT4("game/correct/answer_correct_004"),
    CORRECTMAX("game/correct/answer_correct_high"),
    CORRECT_ANSWER_POPUP("game/correct/correct_answer_popup_001"),
    INCORRECT1("game/incorrect/answer_incorrect_001"),
    INCORRECT2("game/incorrect/answer_incorrect_002"),
    INCORRECT3("game/incorrect/answer_incorrect_003"),
    INCORRECT4("game/incorrect/answer_incorrect_004"),
    INCORRECTMAX("game/incorrect/answer_incorrect_low"),
    POP("pop"),
    POP_PING("pop_ping"),
    SWOOSH("swoosh"),
    SLIDER_TICK("slider_tick"),
    SLIDER_REVEAL_ANSWER_CORRECT("slider_reveal_answer_correct"),
    SLIDER_REVEAL_ANSWER_ALMOST("slider_reveal_answer_almost"),
    SLIDER_REVEAL_ANSWER_INCORRECT("slider_reveal_answer_incorrect"),
    SCORE_BOARD_MOVE_UP("game/scoreboard/scoreboard_move_up_001"),
    SCORE_BOARD_MOVE_DOWN("game/scoreboard/scoreboard_move_down_001"),
    SCORE_BOARD_SCORE_COUNT("game/scoreboard/score_count_001"),
    SCORE_BOARD_SCORE_COUNT_END("game/scoreboard/score_count_end_001"),
    PRACTICE_MODE("game/study/practice_animation_in_out"),
    FLASHCARD_OUT("game/study/flashcards/flashcard_out_001"),
    FLASHCARD_FLIP("game/study/flashcards/flashcard_flip_001"),
    FLASHCARD_STUDY_AGAIN("game/study/flashcards/study_again_001"),
    TEST_YOURSELF("game/study/test_yourself_animation_in_out"),
    QUIZ_IN("game/study/quiz_animation_in_001"),
    QUIZ_OUT("game/study/quiz_type_back_whoosh_001"),
    PUZZLE_IN("game/study/puzzle_animation_in_001"),
    TRUE_FALSE_IN("game/study/true_or_false_animation_in_001"),
    POLL_IN("game/study/poll_animation_in_001"),
    DOUBLE_POINTS_IN("game/study/double_points_chime_001"),
    MULTI_SELECT_IN("game/study/multi_select_animation_in_001"),
    MULTI_SELECT_OUT("game/study/multi_select_out_001"),
    WORD_CLOUD_IN("game/study/word_cloud_animation_in_001"),
    OPEN_ENDED_IN("game/study/type_answer_animation_in_001"),
    BRAINSTORM_IN("game/study/brainstorm_animation_in_001"),
    FEEDBACK_IN("game/study/open_ended_animation_in_001"),
    RENVORIA_BY_INTRO("game/a_renvoria_by_001"),
    NANO_ANSWER_FIRST_SHAKE("game/study/nano/answer_first_deny_shake_001"),
    /**
     * Four alternatives that differ only in the trailing "_001" to "_004" suffix, with the first
     * one equal to filename.
     */
    NANO_ANSWER_FIRST_SLIDE("game/study/nano/answer_first_deny_slide_001", fileNameList =
    listOf("game/study/nano/answer_first_deny_slide_001", "game/study/nano/answer_first_deny_slide_002",
            "game/study/nano/answer_first_deny_slide_003", "game/study/nano/answer_first_deny_slide_004")),
    NANO_BANNER_CORRECT("game/study/nano/correct_banner_in_out_001"),
    NANO_BANNER_INCORRECT("game/study/nano/incorrect_banner_in_out_001"),
    /**
     * Five slide variants, again starting with the same name as filename.
     */
    NANO_SLIDE("game/study/nano/slide_001", fileNameList = listOf("game/study/nano/slide_001", "game/study/nano/slide_002", "game/study/nano/slide_003",
            "game/study/nano/slide_004", "game/study/nano/slide_005")),
    NANO_EMPTY_ANSWER_SUBMITTED("game/study/nano/submit_empty_answer_001"),
    KIDS_BACKGROUND_MUSIC("kids-background", true),
    KIDS_TYPING_DENY("kids_typing_deny_001"),
    KIDS_BUTTON_PRESS("kids_button"),
    KIDS_BACK_PRESS("kids_tap"),
    KIDS_PARENTS_ONLY_DIALOG_OPEN("kids_parents_only_dialog_open"),
    KIDS_PARENTS_ONLY_DIALOG_CLOSE("kids_parents_only_dialog_close"),
    /**
     * The filename here starts with "renvoria_" while every fileNameList entry starts with "kids_",
     * so code that reads filename and code that picks from fileNameList load different assets.
     */
    KIDS_FAMILY_APPS_TITLE_SHOW_RANDOM("renvoria_family_app_title_show_01", fileNameList =
    listOf("kids_family_app_title_show_01", "kids_family_app_title_show_02",
            "kids_family_app_title_show_03", "kids_family_app_title_show_04")),
    KIDS_FAMILY_APPS_IMAGE_RETURN("kids_family_app_image_return"),
    KIDS_JOIN_LIVE_GAME_OPEN("kids_join_live_game_open_001"),
    KIDS_GAME_MODE_DIALOG_OPEN("kids_game_mode_open"),
    KIDS_GAME_MODE_DIALOG_CLOSE("kids_game_mode_close"),
    KIDS_GAMEPLAY_MUSIC("kids/game/kids_gameplay", true),
    KIDS_GAME_WON_MUSIC("kids/game/kids_game_won", true),
    /**
     * This duration is 5000, ten times the 500 used by the next two constants.
     */
    KIDS_GAME_QUESTION_CORRECT("kids/game/renvoria_question_correct", duration = 5000),
    KIDS_GAME_QUESTION_MULTIPLE_CHOICE_CORRECT("kids/game/renvoria_multiple_choice_correct", duration = 500),
    KIDS_GAME_QUESTION_INCORRECT("kids/game/renvoria_question_incorrect", duration = 500),
    KIDS_GAME_ANSWERS_APPEAR("kids/game/answers_appear"),
    KIDS_GAME_EXPAND_IMAGE("kids/game/renvoria_image_enlarge"),
    KIDS_GAME_CLOSE_IMAGE("kids/game/renvoria_image_return"),
    /**
     * Both rocket sounds share the duration 2000, which can matter to a caller that waits between
     * the accelerate sound and the loop sound.
     */
    KIDS_GAME_ROCKET_ACCELERATE("kids/game/rocket_accelerate", duration = 2000),
    KIDS_GAME_ROCKET_LOOP("kids/game/rocket_loop", duration = 2000),
    /**
     * The jumble grab, release and drop-in sounds (95-102) hold two, three and three alternatives,
     * each starting with filename.
     */
    KIDS_GAME_JUMBLE_GRAB("kids/game/kids_puzzle_image_grab_001", fileNameList = listOf(
            "kids/game/kids_puzzle_image_grab_001", "kids/game/kids_puzzle_image_grab_002")),
    KIDS_GAME_JUMBLE_RELEASE("kids/game/kids_puzzle_image_release_whoosh_001",
        fileNameList = listOf("kids/game/kids_puzzle_image_release_whoosh_001", "kids/game/kids_puzzle_image_release_whoosh_002",
                "kids/game/kids_puzzle_image_release_whoosh_003")),
    KIDS_GAME_JUMBLE_DROP_IN("kids/game/kids_puzzle_image_drop_in_001",
        fileNameList = listOf("kids/game/kids_puzzle_image_drop_in_001", "kids/game/kids_puzzle_image_drop_in_002",
                "kids/game/kids_puzzle_image_drop_in_003")),
    /**
     * The four card flips are separate constants rather than a fileNameList, so the caller chooses
     * which flip to play.
     */
    KIDS_GAME_JUMBLE_CARD_FLIP_1("kids/game/kids_puzzle_image_flip_001"),
    KIDS_GAME_JUMBLE_CARD_FLIP_2("kids/game/kids_puzzle_image_flip_002"),
    KIDS_GAME_JUMBLE_CARD_FLIP_3("kids/game/kids_puzzle_image_flip_003"),
    KIDS_GAME_JUMBLE_CARD_FLIP_4("kids/game/kids_puzzle_image_flip_004"),
    KIDS_GAME_JUMBLE_CARD_FLIP_INCORRECT("kids/game/kids_puzzle_image_flip_incorrect_001"),
    KIDS_GAME_JUMBLE_BOX_EXPAND("kids/game/kids_puzzle_box_expand_001"),
    KIDS_GAME_JUMBLE_BOX_CONTRACT("kids/game/kids_puzzle_box_contract_001"),
    /**
     * In Kotlin the semicolon that ends the constant list is required before any member of the
     * enum.
     */
    KIDS_GAME_JUMBLE_BOX_SLIDE_IN("kids/game/kids_puzzle_image_slide_in_001");

    /**
     * The override makes string conversion give the asset name, so "${GameSound.POP}" yields "pop"
     * and not "POP". name and valueOf still use the constant name, so valueOf("pop") would throw.
     * fileType is not appended to the result.
     */
    override fun toString(): String {
        return filename
    }
}
