/*
 * Picks a random bitmoji id for a player's after-game ranking. It prefers remotely configured ids
 * from SharingSpecialEventsFlag and otherwise uses the bundled lists below. Each enum constant
 * holds ten bundled id strings for one ranking tier. The companion maps each Ranking to a remote
 * list and to a bundled tier. getRandomSolterex and isSpecialSolterex use the same emptiness test,
 * so callers can ask whether an id will be special before fetching one. The flag is read once into
 * shared companion state and is not refreshed afterwards.
 */
package no.ixbevan.renvoria.android.controller.sharingaftergame

import app.featureflags.SharingSpecialEventsFlag

/**
 * Each constant's ids list must stay non-empty, because getRandomSolterex calls random() on it and
 * random() throws on an empty list.
 */
enum class AfterGameBitmojies(val ids: List<String>) {
    WINNER_SOLTEREX(
        listOf(
            "99d9be98-246e-4875-95bf-f8afb381d552",
            "31eaf530-5a85-43e9-bc48-098e06ab8c90",
            "0a83d6de-a87c-47bb-9db4-afc67c90eecd",
            "f70171d9-4f76-4409-b78f-8ed9b0076e12",
            "c74e9d0f-f741-4a71-88eb-8a66a55199a6",
            "ccd3ad24-8614-401d-9acc-46688a9e7b76",
            "054dd530-0437-42e2-b542-ea3336633e5f",
            "8f03dc60-8d57-416f-b61b-461ec7ddc5c5",
            "041bbfa5-08ed-4dcf-866b-efdf7048581f",
            "6ac77786-c2c2-4f75-9e58-62b84845483a"
        )
    ),
    SECOND_THIRD_SOLTEREX(
        listOf(
            "f5f350c4-9252-4cb3-a6f0-d3990389fc90",
            "b9baff8d-2774-464d-b513-c1d6be51e56c",
            "7b6c1ca1-98da-480d-a8ac-768c8ce4dd24",
            "999b856f-016c-45e6-8293-d2fe8e800eba",
            "1cacc604-14b5-4aa3-ab38-ce381c187048",
            "b3424fa0-ec16-4694-92e2-2257d95cd383",
            "1bace333-0a89-4d44-9d96-e45a0a5c728d",
            "e6ba1bc9-dfff-4fe4-a031-fb06b95af00f",
            "09faa909-9905-495f-ad8b-46922baa7af0",
            "436bed32-ab83-4942-a5fb-a2b9066e00ed"
        )
    ),
    TOP5_SOLTEREX(
        listOf(
            "0c328139-5339-4e86-b677-41d39a604b5e",
            "66d5fd71-7794-46a1-896b-1d3503529f94",
            "2c2340ef-2e1b-49ab-bf8d-5877b03b5e57",
            "de982485-6268-48af-857b-4dfe491cf102",
            "8ce801a6-be57-4680-bf8b-d6be2e88621f",
            "e122379b-d91b-44ac-8953-1e8f30cdebbc",
            "f003567e-5879-42c5-9839-e7dca98f90b2",
            "01013617-ff5f-473e-9d31-275b897ad16c",
            "6f6cc826-edb3-4535-bac2-f740fa0a0bf9",
            "2d04b78c-414a-4ce3-8bcc-71abe3d01964"
        )
    ),
    TOP10_SOLTEREX(
        listOf(
            "cbd19f80-da95-4efe-bd22-cefdc46b6fd7",
            "a246797f-9521-4d1f-8665-3b601b76223a",
            "46a46207-1d61-4a58-b5bb-543b3785c170",
            "a0fbb1f1-441f-4e0d-a378-77513cf090ed",
            "fde5b6f1-d747-4c33-be50-3a0bcfbb1d84",
            "3ec9a620-ae3b-4e71-8355-bbf2b1a949c4",
            "01910083-d038-4707-87cd-b713a9749c8e",
            "339cc371-60f3-4307-8dee-fbb0da917723",
            "6a047456-11a0-49fc-80fa-8401949e8395",
            "891e36c2-4568-4076-ae8c-37d4ea841d65"
        )
    ),
    OTHERS_SOLTEREX(
        listOf(
            "a9d3fb21-c7c8-454c-861a-643f44bf9673",
            "1ca6d440-f6ad-4d5d-8044-a86d9a7650c4",
            "f9fb9c67-ec78-447c-bd1f-b1980d9d1115",
            "8a9638d5-c4b3-49d6-b913-6ca6a07f3b92",
            "a9c87ff9-3ed3-49d9-8c25-69064ef1449b",
            "b0e37ab4-70e5-4334-b538-0d6868585ea3",
            "0fc969a7-e959-44c0-acfd-0eec60a44f9f",
            "5f4b153a-153d-4a1d-9d94-e1c913d56da3",
            "7e3bc453-64fb-4a34-bcaa-481724e5d3d9",
            "c7160f35-a255-4aeb-b31f-ff24058cbda0"
        )
    );

    companion object {
        /**
         * Although this is lazy, the remote map below reads it while the companion initialises, so
         * the flag is resolved then. If resolve() returns null, every remote entry becomes null.
         */
        private val specialBitmojis by lazy { SharingSpecialEventsFlag.INSTANCE.resolve()?.solterex }

        // Remotely configured bitmojis for special events, by rank
        private val rankToSpecialSolterexMap = mapOf(
            Ranking.NO_POINTS to specialBitmojis?.rest,
            Ranking.WINNER to specialBitmojis?.winner,
            Ranking.SECOND to specialBitmojis?.podium,
            Ranking.THIRD to specialBitmojis?.podium,
            Ranking.TOP5 to specialBitmojis?.top5,
            Ranking.TOP10 to specialBitmojis?.top10,
            Ranking.REST to specialBitmojis?.rest,
        )

        /**
         * Several ranks share a tier here, and so do their remote entries above. SECOND and THIRD
         * both map to SECOND_THIRD_SOLTEREX. NO_POINTS and REST both map to OTHERS_SOLTEREX.
         */
        private val rankToLocalSolterexMap = mapOf(
            Ranking.NO_POINTS to OTHERS_SOLTEREX,
            Ranking.WINNER to WINNER_SOLTEREX,
            Ranking.SECOND to SECOND_THIRD_SOLTEREX,
            Ranking.THIRD to SECOND_THIRD_SOLTEREX,
            Ranking.TOP5 to TOP5_SOLTEREX,
            Ranking.TOP10 to TOP10_SOLTEREX,
            Ranking.REST to OTHERS_SOLTEREX,
        )

        /**
         * Returns a random id for the rank. Remote ids win whenever the flag gives a non-empty
         * list for that rank. Otherwise a bundled id is used, and a rank missing from the map
         * falls back to OTHERS_SOLTEREX, so a bundled id is always returned.
         */
        fun getRandomSolterex(rank: Ranking): String {
            // This is null when the flag gave nothing, when its field for this rank is null, or
            // when the rank is not a key in the map.
            val res = rankToSpecialSolterexMap[rank]
            // isNullOrEmpty covers both a null list and an empty one, so random() is only ever
            // called on a list that has at least one element.
            return if (!res.isNullOrEmpty()) {
                res.random()
            } else {
                // No special bitmojis for this rank: use the bundled ones
                (rankToLocalSolterexMap[rank]?: OTHERS_SOLTEREX).ids.random()
            }
        }

        /**
         * Uses the same non-empty test as getRandomSolterex, so true means that call will return a
         * remote id. A null ranking is never special.
         */
        fun isSpecialSolterex(ranking: Ranking?): Boolean {
            if (ranking == null) return false
            val res = rankToSpecialSolterexMap[ranking]
            return !res.isNullOrEmpty()
        }
    }
}
